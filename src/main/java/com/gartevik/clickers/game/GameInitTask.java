package com.gartevik.clickers.game;

/**
 * Plays the current mob's "init" animation, passing an InitCallback.
 */
class GameInitTask implements Runnable {
    final GameStage game;

    GameInitTask(GameStage game){
        this.game = game;
    }

    @Override
    public void run() {
        game.currentMob.attack(new InitCallback(this), "init", "");
    }
}
