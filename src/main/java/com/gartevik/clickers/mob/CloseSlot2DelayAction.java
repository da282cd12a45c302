/*
 * Runnable that a delayed action runs to call closeSlot2 on the mob.
 */
package com.gartevik.clickers.mob;

class CloseSlot2DelayAction implements Runnable {

	final MultiTargetMob owner;

	CloseSlot2DelayAction(MultiTargetMob owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.closeSlot2();
	}

}
