/*
 * Runs three seconds after the gold troll's death animation ends; for graphic id m37 it also calls
 * game.removeSnow, then it calls the mob's vanish.
 */
package com.gartevik.clickers.mob;

class GoldTrollCoinTask
implements Runnable
{

	final GoldTrollDeathListener listener;

	GoldTrollCoinTask(final GoldTrollDeathListener listener)
	{
		super();
		this.listener = listener;
	}

	@Override
	public void run(){
		if(listener.mob.getData().graphicId.equals("m37")){
			listener.mob.game.removeSnow();
		}
		listener.mob.vanish();
	}
}
