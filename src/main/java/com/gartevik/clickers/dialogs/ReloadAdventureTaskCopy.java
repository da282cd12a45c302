package com.gartevik.clickers.dialogs;

/**
 * Starts the host's selected adventure, reading selectedAdventure when run rather than when
 * constructed.
 */
class ReloadAdventureTaskCopy implements Runnable {
	final AdventureDialog host;

	ReloadAdventureTaskCopy(AdventureDialog adventureDialog) {
		host = adventureDialog;
	}

	@Override
	public void run() {
		host.game.startAdventure(host.selectedAdventure);
	}
}
