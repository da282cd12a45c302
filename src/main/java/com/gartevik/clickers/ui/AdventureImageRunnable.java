/*
 * Run at the end of one fade cycle, it calls the owner's animateImage again with the same image
 * and duration, which keeps the fade repeating.
 */
package com.gartevik.clickers.ui;

import com.uwsoft.editor.renderer.actor.ImageItem;

class AdventureImageRunnable implements Runnable
{
	final AdventureProgressScript owner;

	final ImageItem image;

	final float duration;

	AdventureImageRunnable(AdventureProgressScript owner, final ImageItem image, final float duration)
	{
		this.owner = owner;
		this.image = image;
		this.duration = duration;
	}

	@Override
	public void run()
	{
		this.owner.animateImage(this.image, this.duration);
	}
}
