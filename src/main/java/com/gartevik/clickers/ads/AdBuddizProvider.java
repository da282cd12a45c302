package com.gartevik.clickers.ads;

import android.app.Activity;

import com.purplebrain.adbuddiz.sdk.b_2;
import com.purplebrain.adbuddiz.sdk.j_2;

public class AdBuddizProvider implements AdProvider {

    AdCallback callback;
    Activity activity;
    /** Set once an ad is cached. */
    boolean ready;

    /**
     * The listener is registered in every mode. Mode 2 only skips the first b_2.a call.
     */
    public AdBuddizProvider(final Activity activity, int mode) {
        this.activity = activity;

        com.purplebrain.adbuddiz.sdk.a_2.a(j_2.Info);
        com.purplebrain.adbuddiz.sdk.a_2.a("YOUR_ADBUDDIZ_PUBLISHER_KEY");

        if (mode != 2) {
            b_2.a(activity);
        }
        b_2.a(new AdBuddizListener(this, activity));
    }

    @Override
    public void setCallback(final AdCallback val) {
        b_2.a(activity);
        callback = val;
        b_2.b(activity);
    }


    public boolean isReady() {
        return ready;
    }

    /**
     * Needs setCallback to have run first, because callback stays null until then.
     */
    public void showAd() {
        callback.showAd();
    }
}
