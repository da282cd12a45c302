/*
 * Shows the interstitial if it has loaded. Otherwise it sets showWhenLoaded, so the load listener
 * shows the ad once loading finishes.
 */
package com.gartevik.clickers.ads;

class ShowAdTask implements Runnable
{
	final AdMobController controller;

	ShowAdTask(AdMobController controller)
	{
		this.controller = controller;
	}

	public void run()
	{
		if (controller.interstitial.isLoaded()) controller.interstitial.show();
		else
		{
			controller.showWhenLoaded = true;
		}
	}
}
