package com.gartevik.clickers.game;

class ClearFlagRunnable implements Runnable {
    final GameStage game;

    ClearFlagRunnable(GameStage game){
        this.game = game;
    }

    @Override
    public void run() {
        // Clears aPulseActive when run, for example as the last step of an action.
        game.aPulseActive = false;
    }
}
