/*
 * Listens to the drone's spine animation state. When an animation completes, it sets track 0 back
 * to a looping idle animation and detaches the listener that shoot stored on the drone.
 */
package com.gartevik.clickers.scripts;

import com.esotericsoftware.spine.AnimationState.AnimationStateListener;
import com.esotericsoftware.spine.Event;

class DroneAnimListener implements AnimationStateListener {
	final DroneScript drone;

	DroneAnimListener(DroneScript drone) {
		this.drone = drone;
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
		// Returns to idle after the one-shot shoot animation; removing drone.listener keeps
		// completions of the looping idle from calling this again.
		drone.animState.setAnimation(0, "idle", true);
		drone.animState.removeListener(drone.listener);
	}
}
