/*
 * Receives the ConfirmExitDialog choice. Each callback runs after the dialog has hidden.
 */
package com.gartevik.clickers.dialogs;

public interface ConfirmDialogListener {
    void onResume();
    void onExit();
}
