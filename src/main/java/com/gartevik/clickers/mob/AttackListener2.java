/*
 * Waits for the second target's Spine track to finish an attack animation, then schedules that
 * slot's delayed close, starts the encounter and removes itself from the track.
 */
package com.gartevik.clickers.mob;

import com.esotericsoftware.spine.AnimationState.AnimationStateListener;
import com.esotericsoftware.spine.Event;
import com.gartevik.clickers.bossintro.Encounter;

class AttackListener2 implements AnimationStateListener {

	final MultiTargetMob owner;
	final Encounter point;

	AttackListener2(MultiTargetMob owner, Encounter point) {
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
		owner.delayCloseSlot2();
		// Each of the three attack listeners calls start on the same Encounter when its own track
		// completes.
		point.start();
		// attack() sets owner.listener2 to this instance, so this removes the listener that is
		// running.
		owner.state2.removeListener(owner.listener2);
	}

}
