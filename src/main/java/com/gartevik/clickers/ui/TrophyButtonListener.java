/*
 * Releasing the trophy button plays the click sound and opens the dungeon's trophy room.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TrophyButtonListener extends ClickListener {
    final DungeonAdventureScript dungeon;

    TrophyButtonListener(DungeonAdventureScript dungeon) {
        this.dungeon = dungeon;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Runs on every release, whether or not the pointer is still over the button. The trophy
        // room opens before the base click handling.
        this.dungeon.game.soundPlayer.play("Click");
        this.dungeon.openTrophyRoom();
        // The base touchUp still runs, so the listener's pressed state is cleared and clicked can
        // fire.
        super.touchUp(event, x, y, pointer, button);
    }
}
