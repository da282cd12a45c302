/*
 * Spine animation listener that reacts only to complete. On complete it ends the mob's attack,
 * starts the encounter, unhooks the mob's stored animListener and reactivates the mob, while
 * start, event and end do nothing.
 */
package com.gartevik.clickers.mob;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.gartevik.clickers.bossintro.Encounter;

/**
 * Starts the encounter once the attack animation completes, then makes the mob active again.
 */
class MobAttackEndListener
	implements AnimationState.AnimationStateListener
{
	final BaseMob							mob;
	final Encounter							encounter;

	MobAttackEndListener(final BaseMob baseMob, final Encounter e)
	{
		this.mob = baseMob;
		encounter = e;
	}

	@Override
	public void start(int i) {
	}

	@Override
	public void event(int i, Event event) {
	}

	@Override
	public void end(int i) {
	}

	@Override
	public void complete(int i, int i1)
	{

		mob.onAttackEnd();
		encounter.start();
		// The listener removes itself so later completions on this state do not start the
		// encounter again.
		mob.animState.removeListener(mob.animListener);
		// The mob is reactivated last, after the listener is gone, so it becomes active only once
		// the encounter has started.
		mob.setActive(true);
	}
}
