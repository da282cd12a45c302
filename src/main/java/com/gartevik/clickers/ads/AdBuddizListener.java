/*
 * Receives AdBuddiz rewarded-video events for an AdBuddizProvider and writes the results back into
 * it. A fetch marks the provider ready, a completed view reaches the game's callback and fetches
 * the next video, and a failure reports onAdFailed.
 */
package com.gartevik.clickers.ads;

import android.app.Activity;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizRewardedVideoDelegate;
import com.purplebrain.adbuddiz.sdk.AdBuddizRewardedVideoError;

class AdBuddizListener implements AdBuddizRewardedVideoDelegate
{
	final AdBuddizProvider owner;
	final Activity activity;

	AdBuddizListener(AdBuddizProvider owner, Activity activity)
	{
		this.owner = owner;
		this.activity = activity;

	}

	@Override
	public void didFetch()
	{
		owner.ready = true;
	}

	@Override
	public void didComplete()
	{
		owner.showAd();
		AdBuddiz.RewardedVideo.fetch(activity);
	}

	@Override
	public void didNotComplete()
	{

	}

	@Override
	public void didFail(AdBuddizRewardedVideoError error)
	{
		// Failures that arrive before setCallback has stored a callback are dropped.
		if (owner.callback == null)
		{
			return;
		}

		owner.callback.onAdFailed();
	}
}
