/*
 * Spine animation listener that makes the troll vanish when any animation on any track completes.
 * die attaches it right after starting the non-looping death clip, so the end of that clip
 * triggers the vanish.
 */
package com.gartevik.clickers.mob;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

class DeathAnimationListener implements AnimationState.AnimationStateListener {
	final RunicTrollMob mob;

	DeathAnimationListener(RunicTrollMob mob) {
		this.mob = mob;
	}

	public void start(int track) {
	}

	public void end(int track) {
	}

	public void complete(int track, int loopCount) {
		mob.vanish();
	}

	public void event(int track, Event event) {
	}
}
