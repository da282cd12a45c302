/*
 * Sets up AdBuddiz rewarded videos and links them to one AdCallback. The constructor registers an
 * AdBuddizListener, which sets ready and calls showAd back here. setCallback stores the callback
 * that listener reports to, then asks AdBuddiz to show a video.
 */
package com.gartevik.clickers.ads;

import android.app.Activity;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizLogLevel;

public class AdBuddizProvider implements AdProvider {

    AdCallback callback;
    Activity activity;
    /** Set once a video is fetched. */
    boolean ready;

    /**
     * The listener is registered in every mode. Mode 2 only skips the first RewardedVideo.fetch call.
     */
    public AdBuddizProvider(final Activity activity, int mode) {
        this.activity = activity;

        AdBuddiz.setLogLevel(AdBuddizLogLevel.Info);
        AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");

        if (mode != 2) {
            AdBuddiz.RewardedVideo.fetch(activity);
        }
        AdBuddiz.RewardedVideo.setDelegate(new AdBuddizListener(this, activity));
    }

    @Override
    public void setCallback(final AdCallback val) {
        // The callback is stored before show is called, so completion or failure events from the
        // listener find it set.
        AdBuddiz.RewardedVideo.fetch(activity);
        callback = val;
        AdBuddiz.RewardedVideo.show(activity);
    }


    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        callback.showAd();
    }
}
