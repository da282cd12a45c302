package com.gartevik.clickers.scripts;

import com.esotericsoftware.spine.AnimationState.AnimationStateListener;
import com.esotericsoftware.spine.Event;

class TotemAnimListener implements AnimationStateListener {
	final TotemScript owner;
	TotemAnimListener(TotemScript owner) {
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
		// The first completed animation enables tapping; owner.animListener is then removed so this
		// runs once.
		owner.active = true;
		owner.animationState.removeListener(owner.animListener);
	}
}
