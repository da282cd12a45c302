/*
 * Waits for the first target's Spine track to finish an attack animation, then returns that slot
 * to its close and reopen cycle, starts the encounter and makes the mob active again.
 */
package com.gartevik.clickers.mob;

import com.esotericsoftware.spine.AnimationState.AnimationStateListener;
import com.esotericsoftware.spine.Event;
import com.gartevik.clickers.bossintro.Encounter;

class AttackListener1 implements AnimationStateListener {

	final MultiTargetMob owner;
	final Encounter point;

	AttackListener1(MultiTargetMob owner, Encounter point) {
		this.owner = owner;
		this.point = point;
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
		// Schedules the slot to close 2 seconds later, then removes itself through owner.listener1
		// so later animations on this track do not call it again.
		owner.delayCloseSlot1();
		point.start();
		owner.state1.removeListener(owner.listener1);
		// Of the three attack listeners, only this one re-enables the mob, so the mob stays
		// inactive until the first target's attack completes.
		owner.setActive(true);
	}

}
