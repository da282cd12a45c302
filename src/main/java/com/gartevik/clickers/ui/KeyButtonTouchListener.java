package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class KeyButtonTouchListener extends ClickListener {
    final DungeonAdventureScript dungeon;

    KeyButtonTouchListener(DungeonAdventureScript dungeon) {
        this.dungeon = dungeon;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returns true for every touch so touchUp is always delivered. The base press tracking is
        // bypassed.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // handleTouch runs on every release, even if the pointer has moved off the slot.
        this.dungeon.handleTouch(event, x, y, pointer, button);
        super.touchUp(event, x, y, pointer, button);
    }
}
