/*
 * Hooks that an ad provider calls when a rewarded ad completes or fails.
 */
package com.gartevik.clickers.ads;

public interface AdCallback {
	public void showAd();

	public void onAdFailed();
}
