/*
 * On release of the leaderboard button, plays the click sound and asks the game services to show
 * the dungeon board. The win dialog stays open.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DungeonWinLeaderboardListener extends ClickListener {
    final DungeonWinDialog owner;

    DungeonWinLeaderboardListener(DungeonWinDialog owner) {
        this.owner = owner;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.owner.game.soundPlayer.play("Click");
        this.owner.game.game.gameServices.showDungeons();
    }
}
