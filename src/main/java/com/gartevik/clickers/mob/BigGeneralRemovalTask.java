package com.gartevik.clickers.mob;

/**
 * Same teardown as DeathRemovalTask but leaves removed unset. BigGeneralMarkRemovedTask sets it.
 */
class BigGeneralRemovalTask
	implements Runnable
{

	final BigGeneralMob mob;

	BigGeneralRemovalTask(final BigGeneralMob mob)
	{
		super();
		this.mob = mob;
	}

	@Override
	public void run()
	{
		mob.actor.getSpineActorById("animation").remove();
		mob.actor.dispose();
		mob.actor.remove();
	}
}
