/*
 * Listener that closes the dungeon's trophy room. It hooks touchUp, which the base ClickListener
 * receives only after its own touchDown has accepted the press.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseTrophyRoomListener extends ClickListener {
    final DungeonAdventureScript dungeon;

    CloseTrophyRoomListener(DungeonAdventureScript dungeon) {
        this.dungeon = dungeon;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Runs on any release, even off the actor. It runs before the base touchUp, which may then
        // call clicked.
        this.dungeon.closeTrophyRoom();
        super.touchUp(event, x, y, pointer, button);
    }
}
