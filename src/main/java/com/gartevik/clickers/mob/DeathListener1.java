/*
 * Waits for the first target's death animation to finish, then ends the whole mob if all three
 * targets are dead, and removes itself from the track.
 */
package com.gartevik.clickers.mob;

import com.esotericsoftware.spine.AnimationState.AnimationStateListener;
import com.esotericsoftware.spine.Event;

class DeathListener1 implements AnimationStateListener {

	final MultiTargetMob owner;

	DeathListener1(MultiTargetMob owner) {
		this.owner = owner;
	}

	@Override
	public void start(int trackIndex) {
	}

	@Override
	public void event(int trackIndex, Event event) {
	}

	@Override
	public void end(int trackIndex) {
	}

	@Override
	public void complete(int trackIndex, int loopCount) {
		// The alive flags are cleared when a slot is killed, not when its animation ends, so this
		// passes once all three slots have been killed.
		if (!owner.alive1 && !owner.alive2 && !owner.alive3) {
			owner.die();
		}
		owner.state1.removeListener(owner.listener1);
	}

}
