/*
 * Turns group-level progress into platform achievement calls. report walks the achievement list
 * from the game config and acts on every entry in the given group. It increments incremental
 * entries by the step count and unlocks all others, so one report can touch several achievements.
 */
package com.gartevik.clickers.gameservices;

import com.gartevik.clickers.ClickersGame;
import com.gartevik.clickers.data.GameVO;
import com.gartevik.clickers.data.achievements.AchievementVO;

import java.util.ArrayList;

public class AchievementReporter implements AchievementProgressListener {

    private GameVO game;

    private ClickersGame app;

    private ArrayList<AchievementVO> achievements;

    public AchievementReporter(ClickersGame app, GameVO game) {
        this.game = game;
        this.app = app;
        // The reference to game.achievements is kept rather than copied, so later changes to that
        // list are seen by report.
        achievements = game.achievements;
    }

    @Override
    public void report(int groupId, int stepCount) {

        for (int i = 0; i < achievements.size(); i++) {

            AchievementVO achievement = achievements
                    .get(i);
            if (achievement.groupId == groupId) {
                if (achievement.incremental) {
                    // The step count is passed through as the increment, so a report with step 0
                    // moves incremental entries by nothing.
                    reportIncremental(achievement.getId(), stepCount);
                } else {
                    reportUnlock(achievement.getId());
                }
            }
        }


    }

    private void reportIncremental(String id, int amount) {

        app.gameServices.incrementAchievement(id, amount);

    }

    private void reportUnlock(String id) {

        app.gameServices.unlockAchievement(id);

    }

}
