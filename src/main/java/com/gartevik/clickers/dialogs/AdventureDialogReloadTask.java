/*
 * Runnable that starts the adventure at the dialog's selectedAdventure, read when run rather than
 * when created.
 */
package com.gartevik.clickers.dialogs;

class AdventureDialogReloadTask implements Runnable {
	final AdventureDialog2 dialog;

	AdventureDialogReloadTask(AdventureDialog2 curDialog) {
		dialog = curDialog;
	}

	@Override
	public void run() {
		dialog.game.startAdventure(dialog.selectedAdventure);
	}
}
