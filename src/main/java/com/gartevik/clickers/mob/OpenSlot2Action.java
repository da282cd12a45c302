/*
 * Runnable wrapper that lets a scene2d run action call openSlot2, which does nothing once the slot
 * is dead.
 */
package com.gartevik.clickers.mob;

class OpenSlot2Action implements Runnable {

	final MultiTargetMob owner;

	OpenSlot2Action(MultiTargetMob owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.openSlot2();
	}

}
