/*
 * Click handler for the win dialog's close button: plays the click sound, hides the dialog, then
 * calls closeDialog, which leaves the adventure.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AdventureWinClickListener extends ClickListener {
	final AdventureWinDialog dialog;

	AdventureWinClickListener(AdventureWinDialog curDialog) {
		dialog = curDialog;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		dialog.game.soundPlayer.play("Click");						
		dialog.hide();
		dialog.closeDialog();
	}
}
