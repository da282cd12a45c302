/*
 * Runnable wrapper that lets a scene2d run action call closeSlot3 on the mob.
 */
package com.gartevik.clickers.mob;

class CloseSlot3Action implements Runnable {

	final MultiTargetMob owner;

	CloseSlot3Action(MultiTargetMob owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.closeSlot3();
	}

}
