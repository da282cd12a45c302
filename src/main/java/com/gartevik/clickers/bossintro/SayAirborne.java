/*
 * Runnable that hands a fixed line of text to the owner's showText when run.
 */
package com.gartevik.clickers.bossintro;

class SayAirborne implements Runnable
{
	final CloudDropSequence owner;

	SayAirborne(CloudDropSequence owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.showText("Airbooooooooorn!!!!!!");
	}
}
