/*
 * Accept handler for the dialog it is given: it closes that dialog, opens the feedback dialog,
 * marks the game as rated and logs an analytics event with the current stats.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ReviewDialogListener extends ClickListener {
    final ReviewDialog owner;

    ReviewDialogListener(ReviewDialog reviewDialog) {
        this.owner = reviewDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.owner.hide();
        this.owner.game.feedbackDialog.show();
        this.owner.game.game.saveData.isRated = true;
        this.owner.analytics.trackEvent("Review Dialog Accepted", new ReviewStatsParams(this));
    }
}
