package com.gartevik.clickers.game;

import com.badlogic.gdx.f.a.b.h;

/**
 * Detaches the given button from its parent when run.
 */
class RemoveButtonRunnable implements Runnable {
    final GameStage game;
    final h button;

    RemoveButtonRunnable(GameStage game, h button){
        this.game = game;
        this.button = button;
    }

    @Override
    public void run() {
        button.remove();
    }
}
