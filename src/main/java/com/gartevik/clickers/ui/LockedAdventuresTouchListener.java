/*
 * Swallows touches on the locked-adventures overlay: touchDown, touchUp and clicked each mark the
 * event handled and do nothing else. touchDown returns true, so this listener keeps receiving the
 * rest of the touch.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LockedAdventuresTouchListener extends ClickListener {
    final DungeonAdventureScript owner;

    LockedAdventuresTouchListener(DungeonAdventureScript owner) {
        this.owner = owner;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        event.handle();
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        event.handle();
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        event.handle();

    }
}
