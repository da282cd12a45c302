package com.gartevik.clickers.game;

class ClearFlagRunnable implements Runnable {
    final GameStage game;

    ClearFlagRunnable(GameStage game){
        this.game = game;
    }

    @Override
    public void run() {
        // Clears runeIconBouncing when run, for example as the last step of an action.
        game.runeIconBouncing = false;
    }
}
