/*
 * Waits for the toxic flask animation to complete. It then hides the spine actor, detaches this
 * listener, shows the toxicCloud layer and sets cloudShown, so later ticks also show damage
 * labels.
 */
package com.gartevik.clickers.scripts;

import com.esotericsoftware.spine.AnimationState.AnimationStateListener;
import com.esotericsoftware.spine.Event;

class ToxicAnimListener implements AnimationStateListener {
	final ToxicScript script;

	ToxicAnimListener(ToxicScript script) {
		this.script = script;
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
		script.toxicItem.getSpineActorById("animation").setVisible(false);
		script.animState.removeListener(script.listener);

		script.toxicItem.setLayerVisibilty("toxicCloud", true);
		script.cloudShown = true;
	}
}
