package com.gartevik.clickers.game;

/**
 * Runnable that opens the stage's roadDialog, so showing the dialog can be a deferred step.
 */
class ShowRoadDialogRunnable implements Runnable {
    final GameStage screen;

    ShowRoadDialogRunnable(GameStage screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // When run, this only shows roadDialog.
        this.screen.roadDialog.show();
    }
}
