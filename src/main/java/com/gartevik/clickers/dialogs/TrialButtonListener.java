/*
 * Trial click handler: same hide-then-checkAndPurchase path as play, with no unlock, followed by
 * an adventureMLTry analytics event.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TrialButtonListener extends ClickListener {
	final AdventureDialog2 dialog;

	TrialButtonListener(AdventureDialog2 curDialog) {
		dialog = curDialog;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {				
		dialog.hide();
		dialog.checkAndPurchase(event);
		event.handle();

		// track event
		dialog.game.game.analytics.trackEvent("adventureMLTry");
	}
}
