/*
 * Holds a reference to the stage so that the stage's reset handler can be invoked later, after
 * whatever delay schedules this runnable.
 */
package com.gartevik.clickers.game;

/**
 * Forwards to the stage's onResetRequest when run, for example as an action.
 */
class ResetRequestRunnable implements Runnable {
    final GameStage game;

    ResetRequestRunnable(GameStage game){
        this.game = game;
    }

    @Override
    public void run() {
        game.onResetRequest();
    }
}
