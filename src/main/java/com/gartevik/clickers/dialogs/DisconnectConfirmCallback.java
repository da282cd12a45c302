/*
 * Answers the disconnect prompt raised in checkAndPurchase. Confirming stops all nearby endpoints,
 * clears notifications and calls purchase with the saved event. Declining only hides the confirm
 * dialog.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

class DisconnectConfirmCallback implements ConfirmDialogListener {
	final AdventureDialog2 dialog;
	final InputEvent event;

	DisconnectConfirmCallback(AdventureDialog2 curDial, InputEvent curEvent) {
		dialog = curDial;
		event = curEvent;
	}

	@Override
	public void onResume() {
		dialog.game.game.nearby.stopAllEndpoints();
		dialog.game.notifier.hideAll();
		dialog.game.notifier.clearQueue();

		// reenter method
		dialog.purchase(event);

	}

	@Override
	public void onExit() {
		dialog.game.confirmDialog.hide();

	}

}
