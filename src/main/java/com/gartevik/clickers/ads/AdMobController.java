/*
 * Wraps one AdMob interstitial for the game activity. load and show post LoadAdTask and ShowAdTask
 * to the activity's UI thread. Those tasks and AdLoadListener share the interstitial and the
 * showWhenLoaded flag, which holds a show request made before loading has finished.
 */
package com.gartevik.clickers.ads;

import com.google.android.gms.ads.InterstitialAd;
import com.gartevik.clickers.BaseGameActivity;

public class AdMobController implements AdController {
	private final BaseGameActivity game;

	InterstitialAd interstitial;
	boolean showWhenLoaded;

	public AdMobController(BaseGameActivity game)
	{
		this.game = game;

		setupAd();
		setupExtras();
	}

	private void setupAd()
	{
		com.badlogic.gdx.Gdx.app.getPreferences("isFirstTime");

		interstitial = new InterstitialAd(game);
		interstitial.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
		interstitial.setAdListener(new AdLoadListener(this));
	}

	private void setupExtras()
	{
	}

	@Override
	public void show()
	{
		game.runOnUiThread(new ShowAdTask(this));
	}

	@Override
	public void load()
	{
		game.runOnUiThread(new LoadAdTask(this));
	}
}
