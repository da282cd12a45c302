/*
 * Accept handler for the reset suggestion: hides it, opens restartDialog and logs an Accepted
 * event with current progress.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SuggestResetAcceptListener extends ClickListener {

    final SuggestResetDialog dialog;

    SuggestResetAcceptListener(SuggestResetDialog dialog) {

        this.dialog = dialog;
    }
    @Override
    public void clicked (InputEvent event, float x, float y) {

        dialog.hide();
        dialog.game.restartDialog.show();
        // The params are built after the dialogs switch, so they read game state as it is at that
        // moment.
        dialog.analytics.trackEvent("Suggest Reset Dialog Accepted", new SuggestResetAcceptedParams(this));
    }
}
