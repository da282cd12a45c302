/*
 * Forwards a click on the level selector's left button to previousLevel, which ignores it while
 * resources are busy or at level 1.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LeftClickListener extends ClickListener {

    final LevelSelectorScript owner;

    LeftClickListener(LevelSelectorScript owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.previousLevel();
    }
}
