/*
 * Runnable wrapper that lets a scene2d run action call closeSlot1 on the mob.
 */
package com.gartevik.clickers.mob;

class CloseSlot1Action implements Runnable {

	final MultiTargetMob owner;

	CloseSlot1Action(MultiTargetMob owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.closeSlot1();
	}

}
