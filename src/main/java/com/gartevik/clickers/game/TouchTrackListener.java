package com.gartevik.clickers.game;

import com.badlogic.gdx.f.a.c.h;
import com.badlogic.gdx.f.a.f;

/**
 * Records the touch-down position on the GameStage. It always claims the touch, and touch-up does
 * nothing.
 */
class TouchTrackListener extends h {
    final GameStage screen;

    TouchTrackListener(GameStage screen) {
        this.screen = screen;
    }

    @Override
    public boolean touchDown(f event, float x, float y, int pointer, int button) {
        this.screen.touchX = x;
        this.screen.touchY = y;
        return true;
    }

    @Override
    public void touchUp(f event, float x, float y, int pointer, int button) {
    }
}
