package com.gartevik.clickers.ads;

import android.app.Activity;

import com.purplebrain.adbuddiz.sdk.b_2;
import com.purplebrain.adbuddiz.sdk.k_2;
import com.purplebrain.adbuddiz.sdk.l;

/**
 * Keeps the provider itself, not its callback, so failures reach whichever callback is current.
 */
class AdBuddizListener implements k_2
{
	final AdBuddizProvider owner;
	final Activity activity;

	AdBuddizListener(AdBuddizProvider owner, Activity activity)
	{
		this.owner = owner;
		this.activity = activity;

	}

	@Override
	public void a()
	{
		owner.ready = true;
	}

	@Override
	public void b()
	{
		owner.showAd();
		b_2.a(activity);
	}

	@Override
	public void c()
	{

	}

	@Override
	public void a(l eStatus)
	{
		// With no callback yet there is nobody to notify, so the failure is dropped.
		if (owner.callback == null)
		{
			return;
		}

		owner.callback.onAdFailed();
	}
}
