/*
 * Opens the dungeon leaderboard through the game services and plays a click sound. Since the work
 * happens in touchUp, it runs only after the base touchDown has accepted the press, and then on
 * release anywhere.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DungeonLeaderboardListener extends ClickListener {
    final DungeonAdventureScript dungeon;

    DungeonLeaderboardListener(DungeonAdventureScript dungeon) {
        this.dungeon = dungeon;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Runs on every release, not only on a completed click. The dungeon leaderboard opens
        // before the base touchUp handling.
        this.dungeon.game.soundPlayer.play("Click");
        this.dungeon.game.game.gameServices.showDungeons();
        super.touchUp(event, x, y, pointer, button);
    }
}
