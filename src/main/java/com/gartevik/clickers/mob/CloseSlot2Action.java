/*
 * Runnable wrapper that lets a scene2d run action call closeSlot2 on the mob.
 */
package com.gartevik.clickers.mob;

class CloseSlot2Action implements Runnable {

	final MultiTargetMob owner;

	CloseSlot2Action(MultiTargetMob owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.closeSlot2();
	}

}
