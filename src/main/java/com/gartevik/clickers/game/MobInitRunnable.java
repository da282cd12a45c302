/*
 * When run, starts the current mob's "init" attack with an InitCallback built around this
 * runnable, so currentMob must be set by then.
 */
package com.gartevik.clickers.game;

/**
 * Plays the current mob's "init" animation, passing an InitCallback.
 */
class MobInitRunnable implements Runnable {
    final GameStage game;

    MobInitRunnable(GameStage game){
        this.game = game;
    }

    @Override
    public void run() {
        game.currentMob.attack(new InitCallback(this), "init", "");
    }
}
