/*
 * Opens the mobs leaderboard through game services on release of the button and plays the click
 * sound, leaving the dialog open.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LeaderboardMobsListener extends ClickListener {
    final LeaderboardDialog owner;

    LeaderboardMobsListener(LeaderboardDialog owner) {
        this.owner = owner;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        owner.game.game.gameServices.showMobs();
        owner.game.soundPlayer.play("Click");
    }
}
