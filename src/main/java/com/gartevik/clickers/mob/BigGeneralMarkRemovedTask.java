/*
 * Runnable that sets the given BigGeneralMob's removed flag when it runs and does nothing else to
 * the mob.
 */
package com.gartevik.clickers.mob;

/**
 * Marks the mob removed once the spell controller runs this task.
 */
class BigGeneralMarkRemovedTask
	implements Runnable
{

	final BigGeneralMob mob;

	BigGeneralMarkRemovedTask(final BigGeneralMob mob)
	{
		super();
		this.mob = mob;
	}

	@Override
	public void run()
	{
		mob.removed = true;
	}
}
