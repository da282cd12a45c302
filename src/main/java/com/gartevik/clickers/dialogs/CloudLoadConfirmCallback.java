/*
 * Confirm-dialog callback for cloud load: on confirmation it hides settings, plays the click sound
 * and shows the loading message; declining does nothing.
 */
package com.gartevik.clickers.dialogs;

class CloudLoadConfirmCallback implements ConfirmDialogListener {


    final CloudLoadClickListener clickListener;

    CloudLoadConfirmCallback(CloudLoadClickListener clickListener) {

        this.clickListener = clickListener;


    }

    @Override
    public void onResume() {
        clickListener.screen.hide();
        clickListener.screen.context.soundPlayer.play("Click");
        clickListener.screen.context.showLoadingMessage();
    }

    @Override
    public void onExit() {

    }
}
