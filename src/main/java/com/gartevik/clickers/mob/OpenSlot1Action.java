/*
 * Runnable wrapper that lets a scene2d run action call openSlot1, which does nothing once the slot
 * is dead.
 */
package com.gartevik.clickers.mob;

class OpenSlot1Action implements Runnable {

	final MultiTargetMob owner;

	OpenSlot1Action(MultiTargetMob owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.openSlot1();
	}

}
