/*
 * Spine listener added by BaseMob.die. Only complete acts: it calls the mob's vanish once the
 * death animation finishes, so removal waits for the whole animation.
 */
package com.gartevik.clickers.mob;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

class DeathEndListener
	implements AnimationState.AnimationStateListener
{
	final BaseMob mob;

	DeathEndListener(BaseMob baseMob)
	{
		this.mob = baseMob;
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
		mob.vanish();
	}
}
