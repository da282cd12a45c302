/*
 * Gives an ad provider the AdCallback it reports rewards and failures to.
 */
package com.gartevik.clickers.ads;

public interface AdProvider
{
	public void setCallback( AdCallback ad );
}
