package com.gartevik.clickers.game;

class SaveRunnable implements Runnable {
    final GameStage screen;

    SaveRunnable(GameStage screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // When run, this only shows roadDialog.
        this.screen.roadDialog.show();
    }
}
