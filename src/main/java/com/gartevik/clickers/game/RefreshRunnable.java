package com.gartevik.clickers.game;

/**
 * Forwards to the stage's onResetRequest when run, for example as an action.
 */
class RefreshRunnable implements Runnable {
    final GameStage game;

    RefreshRunnable(GameStage game){
        this.game = game;
    }

    @Override
    public void run() {
        game.onResetRequest();
    }
}
