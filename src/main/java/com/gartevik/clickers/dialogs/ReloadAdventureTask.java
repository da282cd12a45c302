/*
 * Starts host.selectedAdventure when run, reading the index at run time.
 */
package com.gartevik.clickers.dialogs;

class ReloadAdventureTask implements Runnable {
	final AdventureDialog host;

	ReloadAdventureTask(AdventureDialog adventureDialog) {
		host = adventureDialog;
	}

	@Override
	public void run() {
		host.game.startAdventure(host.selectedAdventure);
	}
}
