/*
 * Delayed teardown run by BaseMob.vanish: it detaches the Spine child, disposes and removes the
 * actor, and only then marks the mob removed.
 */
package com.gartevik.clickers.mob;

class DeathRemovalTask
	implements Runnable
{

	final BaseMob mob;


	DeathRemovalTask(final BaseMob baseMob)
	{
		super();
		this.mob = baseMob;
	}

	@Override
	public void run()
	{
		mob.actor.getSpineActorById("animation").remove();
		mob.actor.dispose();
		mob.actor.remove();
		mob.removed = true;
	}
}
