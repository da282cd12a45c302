/*
 * Rate button handler: opens the store through the callback, hides the dialog, marks the save data
 * as rated and logs Review Dialog Accepted.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.clickers.selection.UiCallback;

class ReviewRateListener extends ClickListener {
	final ReviewDialog owner;
	final UiCallback rateAction;

	ReviewRateListener(ReviewDialog owner, UiCallback rateAction) {
		this.owner = owner;
		this.rateAction = rateAction;
	}

	@Override
	public void clicked(InputEvent e, float x, float y) {
		rateAction.openStore();
		owner.hide();
		// Only the in-memory flag is set here; no save call follows in this handler.
		owner.game.game.saveData.isRated = true;

		owner.analytics.trackEvent("Review Dialog Accepted", new ReviewRateParams(this));
	}
}
