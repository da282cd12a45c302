/*
 * Closes the third slot the same way the other close actions do, then starts the game's runic
 * timer.
 */
package com.gartevik.clickers.mob;

class FinishSlot3Action implements Runnable {

	final MultiTargetMob owner;

	FinishSlot3Action(MultiTargetMob owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.closeSlot3();
		owner.game.startRunicTimer();
	}

}
