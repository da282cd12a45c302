package com.gartevik.clickers.game;

class RemoveButtonRunnable2 implements Runnable {
    final GameStage screen;

    RemoveButtonRunnable2(GameStage screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Only removes cloudGroup; it is not disposed.
        screen.cloudGroup.remove();
    }
}
