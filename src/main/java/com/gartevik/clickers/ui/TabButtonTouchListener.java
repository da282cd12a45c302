/*
 * Tracks presses on a TabButtonScript. touchDown marks the owner as down and armed and remembers
 * where the touch began. touchDragged disarms the owner once the finger moves too far. touchUp
 * flips the owner's toggle and forwards the release to the owner's listeners only while the owner
 * is still armed. A locked owner gets none of this, although touchDown still returns
 * ClickListener's result.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TabButtonTouchListener extends ClickListener {
    float downX;
    float downY;
    final TabButtonScript owner;

    TabButtonTouchListener(TabButtonScript tabButtonScript) {
        super();
        this.owner = tabButtonScript;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (this.owner.locked) {
            return super.touchDown(event, x, y, pointer, button);
        }
        this.owner.isDown = true;
        this.owner.arm();
        // The owner's listeners see the press only after isDown and armed are set.
        for (int i = 0; i < this.owner.listeners.size; i++) {
            this.owner.listeners.get(i).touchDown(event, x, y, pointer, button);
        }
        this.downX = x;
        this.downY = y;
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (!this.owner.locked) {
            this.owner.isDown = false;
            // A disarmed release, after a long drag, still clears isDown but neither toggles the
            // owner nor notifies its listeners.
            if (this.owner.armed) {
                this.downX = 0.0f;
                this.downY = 0.0f;
                // The toggle flips before the listeners run, so TabMenu's click handlers read the
                // new state.
                this.owner.isToggled = !this.owner.isToggled;
                for (int i = 0; i < this.owner.listeners.size; i++) {
                    this.owner.listeners.get(i).touchUp(event, x, y, pointer, button);
                }
            }
            super.touchUp(event, x, y, pointer, button);
        }
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (!this.owner.locked) {
            if (isDraggedFar(x, y)) {
                this.owner.disarm();
            }
            super.touchDragged(event, x, y, pointer);
        }
    }

    // a drag longer than this cancels the press
    private boolean isDraggedFar(float x, float y) {
        // The threshold is 120 units times the holder's mulY. With mulY 0.5, a drag of 61 units
        // from the down point disarms the press and one of 60 does not.
        return ((float) Math.sqrt(((this.downX - x) * (this.downX - x)) + ((this.downY - y) * (this.downY - y)))) > this.owner.buttonHolder.mulY * 120.0f;
    }
}
