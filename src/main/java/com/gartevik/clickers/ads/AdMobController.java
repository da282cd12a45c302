package com.gartevik.clickers.ads;

import com.google.android.gms.ads.k;
import com.gartevik.clickers.BaseGameActivity;

public class AdMobController implements AdController {
	private final BaseGameActivity game;

	k interstitial;
	/**
	 * Set by ShowAdTask when show() arrives before an ad has loaded; read by AdLoadListener.
	 */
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

		interstitial = new k(game);
		interstitial.a("YOUR_ADMOB_AD_UNIT_ID");
		interstitial.a(new AdLoadListener(this));
	}

	private void setupExtras()
	{
	}

	@Override
	public void show()
	{
		// show and load run on the activity's UI thread, not on the calling thread.
		game.runOnUiThread(new ShowAdTask(this));
	}

	@Override
	public void load()
	{
		game.runOnUiThread(new LoadAdTask(this));
	}
}
