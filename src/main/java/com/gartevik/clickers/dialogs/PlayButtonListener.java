/*
 * Play click handler: hides the dialog first, then goes through checkAndPurchase with the event,
 * which is then marked handled.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PlayButtonListener extends ClickListener {
	final AdventureDialog2 dialog;

	PlayButtonListener(AdventureDialog2 curDialog) {
		dialog = curDialog;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {				
		dialog.hide();
		dialog.checkAndPurchase(event);
		event.handle();
	}
}
