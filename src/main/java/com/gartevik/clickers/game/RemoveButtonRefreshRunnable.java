package com.gartevik.clickers.game;

import com.badlogic.gdx.f.a.b.h;

class RemoveButtonRefreshRunnable implements Runnable {
    final GameStage game;
    final h button;

    RemoveButtonRefreshRunnable(GameStage game, h button){
        this.game = game;
        this.button = button;
    }

    @Override
    public void run() {
        button.remove();
        // Once the button has left the screen, the rune icon bounces.
        game.bounceRuneIcon();
    }
}
