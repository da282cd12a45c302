/*
 * Records the local coordinates of each touch-down on this actor into the screen's touchX and
 * touchY fields.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

class TouchTrackListener extends ClickListener {
    final GameStage screen;

    TouchTrackListener(GameStage screen) {
        this.screen = screen;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.screen.touchX = x;
        this.screen.touchY = y;
        // Returning true claims the touch; touchUp below does nothing, so ClickListener's click
        // detection never fires and clicked is not called.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    }
}
