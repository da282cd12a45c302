/*
 * Handles a click on the exit button. It hides the dialog and then calls onExit if a listener is
 * set; with no listener the click only hides. Hiding first means the callback can reopen the
 * dialog through setListener.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ExitConfirmListener extends ClickListener {
    final ConfirmExitDialog confirmExitDialog;

    ExitConfirmListener(ConfirmExitDialog confirmExitDialog) {
        this.confirmExitDialog = confirmExitDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        confirmExitDialog.hide();
        if(confirmExitDialog.dialogListener != null) confirmExitDialog.dialogListener.onExit();
    }
}
