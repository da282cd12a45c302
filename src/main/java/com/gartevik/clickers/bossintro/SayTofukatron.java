/*
 * Runnable that hands a fixed two-line text to the owner's showText when run.
 */
package com.gartevik.clickers.bossintro;

class SayTofukatron implements Runnable
{

	final CloudDropSequence owner;

	SayTofukatron(CloudDropSequence owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.showText("Tofukatron \n full speed UP!");
	}
}
