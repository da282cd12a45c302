package com.gartevik.clickers.game;

class ReloadRunnable implements Runnable {
    final GameStage screen;

    ReloadRunnable(GameStage screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // The saving dialog is hidden before screen.clear() is called.
        screen.savingDialog.hide();
        screen.clear();
    }
}
