/*
 * Runnable that builds a default AdRequest with no extra settings and starts loading the
 * controller's interstitial with it.
 */
package com.gartevik.clickers.ads;

import com.google.android.gms.ads.AdRequest;

class LoadAdTask implements Runnable
{
	final AdMobController controller;

	LoadAdTask(AdMobController controller)
	{
		this.controller = controller;
	}

	public void run()
	{
		AdRequest request = new AdRequest.Builder().build();
		controller.interstitial.loadAd(request);
	}
}
