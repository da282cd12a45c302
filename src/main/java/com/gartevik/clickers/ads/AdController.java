/*
 * Show and load operations for an interstitial ad, implemented by AdMobController.
 */
package com.gartevik.clickers.ads;

public interface AdController {
	public void show();

	public void load();
}
