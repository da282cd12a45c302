/*
 * Tears down the owner's actor: it detaches the "animation" spine child, disposes the actor, then
 * removes the actor from its parent.
 */
package com.gartevik.clickers.mob;

class DisposeTask implements Runnable {

	final PulsingTanker owner;

	DisposeTask(PulsingTanker owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.actor.getSpineActorById("animation").remove();
		owner.actor.dispose();
		owner.actor.remove();
	}

}
