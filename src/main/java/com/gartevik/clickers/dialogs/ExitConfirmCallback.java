/*
 * Confirm-dialog listener for AdventureDialog. On resume it stops nearby endpoints, clears
 * notifications and calls confirmPlay with the saved event. On exit it hides the confirm dialog.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

class ExitConfirmCallback implements ConfirmDialogListener {
	final AdventureDialog host;
	final InputEvent event;

	ExitConfirmCallback(AdventureDialog curHost, InputEvent curEvent) {
		host = curHost;
		event = curEvent;
	}

	@Override
	public void onResume() {
		host.game.game.nearby.stopAllEndpoints();
		host.game.notifier.hideAll();
		host.game.notifier.clearQueue();

		host.confirmPlay(event);
	}

	@Override
	public void onExit() {
		host.game.confirmDialog.hide();
	}
}
