/*
 * Calls the TabMenu's onExtraClicked whenever this listener receives a touch release, then lets
 * the base ClickListener finish its own press handling.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ExtraButtonListener extends ClickListener {
    final TabMenu owner;

    ExtraButtonListener(TabMenu tabMenu) {
        super();
        this.owner = tabMenu;
    }

    /**
     * TabButtonTouchListener forwards this after flipping the toggle, so onExtraClicked sees the
     * new state.
     */
    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.owner.onExtraClicked();
        super.touchUp(event, x, y, pointer, button);
    }
}
