/*
 * Confirm-dialog callback for cloud save: on confirmation it hides settings, plays the click sound
 * and shows the saving message; declining does nothing.
 */
package com.gartevik.clickers.dialogs;

class CloudSaveConfirmCallback implements ConfirmDialogListener {


    final CloudSaveClickListener clickListener;

    CloudSaveConfirmCallback(CloudSaveClickListener clickListener) {

        this.clickListener = clickListener;


    }

    @Override
    public void onResume() {
        clickListener.screen.hide();
        clickListener.screen.context.soundPlayer.play("Click");
        clickListener.screen.context.showSavingMessage();
    }

    @Override
    public void onExit() {

    }
}
