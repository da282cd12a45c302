package com.gartevik.clickers.ads;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener
{
	final AdMobController controller;

	AdLoadListener(AdMobController controller)
	{
		super();
		this.controller = controller;

	}

	@Override
	public void onAdLoaded()
	{
		super.onAdLoaded();

		// Shows right away only if show() was asked for while the ad was still loading; that
		// request is then used up.
		if (controller.interstitial.isLoaded() && controller.showWhenLoaded)
		{
			controller.showWhenLoaded = false;
			controller.interstitial.show();
		}
	}
}
