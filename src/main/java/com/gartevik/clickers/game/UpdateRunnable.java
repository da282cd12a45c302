package com.gartevik.clickers.game;

class UpdateRunnable implements Runnable {
    final GameStage screen;

    UpdateRunnable(GameStage screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Wraps hideMenu so it can be queued as a Runnable.
        screen.hideMenu();
    }
}
