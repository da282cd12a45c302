/*
 * Runnable that hands a fixed line of text to the owner's showText when run.
 */
package com.gartevik.clickers.bossintro;

class SayJetEngine implements Runnable
{
	final CloudDropSequence owner;

	SayJetEngine(CloudDropSequence owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.showText("Jet engine two!!!!");
	}
}
