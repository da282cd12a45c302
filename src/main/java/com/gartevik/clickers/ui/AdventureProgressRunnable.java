/*
 * Run at the end of one progress-bar cycle, it calls the owner's animateProgress again with the
 * same composite and duration, so the stretch-and-shrink loop never stops on its own.
 */
package com.gartevik.clickers.ui;

import com.uwsoft.editor.renderer.actor.CompositeItem;

class AdventureProgressRunnable implements Runnable
{
	final AdventureProgressScript owner;

	final CompositeItem progressImage;

	final float duration;

	AdventureProgressRunnable(
			AdventureProgressScript owner,
			final CompositeItem progressImage,
			final float duration)
	{
		this.owner = owner;
		this.progressImage = progressImage;
		this.duration = duration;
	}

	@Override
	public void run()
	{
		this.owner.animateProgress(this.progressImage, this.duration);
	}
}
