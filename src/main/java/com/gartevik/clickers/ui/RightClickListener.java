/*
 * Forwards a click on the right button to nextLevel, which moves only while the next level is at
 * most the level reached.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RightClickListener extends ClickListener {

    final LevelSelectorScript owner;

    RightClickListener(LevelSelectorScript owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.nextLevel();
    }
}
