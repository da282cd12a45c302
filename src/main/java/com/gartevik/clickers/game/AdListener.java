/*
 * Reopens the screen's settings dialog when the confirm dialog reports a resume; an exit is
 * ignored.
 */
package com.gartevik.clickers.game;

import com.gartevik.clickers.dialogs.ConfirmDialogListener;

class AdListener implements ConfirmDialogListener {
    final GameStage screen;

    AdListener(GameStage screen) {
        this.screen = screen;
    }

    @Override
    public void onResume() {
        this.screen.settingsDialog.show();
    }

    @Override
    public void onExit() {
    }
}
