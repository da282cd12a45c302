/*
 * Close-button handler for the rune store; it only calls hide, which also runs the dialog's
 * follow-up steps such as the pending dialog.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RunePurchaseCloseListener extends ClickListener {
    final RunePurchaseDialog dialog;

    RunePurchaseCloseListener(RunePurchaseDialog runePurchaseDialog) {
        this.dialog = runePurchaseDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.dialog.hide();
    }
}
