/*
 * Runnable that a delayed action runs to call closeSlot1 on the mob.
 */
package com.gartevik.clickers.mob;

class CloseSlot1DelayAction implements Runnable {

	final MultiTargetMob owner;

	CloseSlot1DelayAction(MultiTargetMob owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.closeSlot1();
	}

}
