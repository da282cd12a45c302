package com.gartevik.clickers.ads;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.f;

class LoadAdTask implements Runnable
{
	final AdMobController controller;

	LoadAdTask(AdMobController controller)
	{
		this.controller = controller;
	}

	public void run()
	{
		// A new request is built on every load call, on the UI thread.
		d_2 request = new f().a();
		controller.interstitial.a(request);
	}
}
