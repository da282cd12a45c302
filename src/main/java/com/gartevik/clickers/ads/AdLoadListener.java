package com.gartevik.clickers.ads;

import com.google.android.gms.ads.a_2;

class AdLoadListener extends a_2
{
	final AdMobController controller;

	AdLoadListener(AdMobController controller)
	{
		super();
		this.controller = controller;

	}

	@Override
	public void a()
	{
		super.a();

		// Shows right away only if show() was asked for while the ad was still loading; that
		// request is then used up.
		if (controller.interstitial.a() && controller.showWhenLoaded)
		{
			controller.showWhenLoaded = false;
			controller.interstitial.b();
		}
	}
}
