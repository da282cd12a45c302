/*
 * Handles a click on the resume button. It hides the dialog and then calls onResume if a listener
 * is set; with no listener the click only hides. Hiding first lets the callback reopen the dialog.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ExitResumeListener extends ClickListener {
    final ConfirmExitDialog confirmExitDialog;

    ExitResumeListener(ConfirmExitDialog confirmExitDialog) {
        this.confirmExitDialog = confirmExitDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        confirmExitDialog.hide();

        if(confirmExitDialog.dialogListener != null) confirmExitDialog.dialogListener.onResume();
    }
}
