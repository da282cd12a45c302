/*
 * Runnable that detaches the stage's cloudGroup from its parent, so the detach can be scheduled
 * for later.
 */
package com.gartevik.clickers.game;

class RemoveCloudsRunnable implements Runnable {
    final GameStage screen;

    RemoveCloudsRunnable(GameStage screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Only removes cloudGroup; it is not disposed.
        screen.cloudGroup.remove();
    }
}
