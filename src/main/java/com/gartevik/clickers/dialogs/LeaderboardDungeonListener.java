/*
 * Opens the dungeon leaderboard through game services on release of the button and plays the click
 * sound, leaving the leaderboard dialog open.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LeaderboardDungeonListener extends ClickListener {
    final LeaderboardDialog owner;

    LeaderboardDungeonListener(LeaderboardDialog owner) {
        this.owner = owner;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        owner.game.game.gameServices.showDungeons();
        owner.game.soundPlayer.play("Click");
    }
}
