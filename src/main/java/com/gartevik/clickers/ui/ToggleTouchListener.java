/*
 * Root listener of a ToggleScript: it forwards touchDown and touchUp to the script's extra
 * listeners and flips the state on each touch up, while its own clicked does nothing.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ToggleTouchListener extends ClickListener {

    final ToggleScript owner;

    ToggleTouchListener(ToggleScript owner) {
        this.owner = owner;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

        for (int i = 0; i < owner.touchListeners.size; i++) {
            owner.touchListeners.get(i).touchDown(event, x, y, pointer, button);
        }
        // Returns the base touchDown result, because libgdx sends touchUp only to listeners whose
        // touchDown returned true.
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

        // The state flips before the extra listeners run, so during touchUp they already see the
        // new isChecked value.
        owner.toggle();

        for (int i = 0; i < owner.touchListeners.size; i++) {
            owner.touchListeners.get(i).touchUp(event, x, y, pointer, button);
        }

        super.touchUp(event, x, y, pointer, button);
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {

    }


}
