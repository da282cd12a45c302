/*
 * Runnable wrapper that lets a scene2d run action call openSlot3, which does nothing once the slot
 * is dead.
 */
package com.gartevik.clickers.mob;

class OpenSlot3Action implements Runnable {

	final MultiTargetMob owner;

	OpenSlot3Action(MultiTargetMob owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.openSlot3();
	}

}
