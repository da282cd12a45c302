// Stand-in for Google Play services' InterstitialAd: shows nothing, fetches
// nothing. It is loaded only when a test says a requested load succeeded; it records what it was asked.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private int loadRequests;
    private boolean loading;
    private boolean loaded;
    private int shows;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id. */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener told when a load succeeds. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Asks for an ad; it stays unloaded until a test calls {@link #loadSucceeded()}. */
    public void loadAd(AdRequest request) {
        // Play services' loadAd throws IllegalStateException when no ad unit id was set, while
        // this stub counts the load even without one.
        loadRequests++;
        loading = true;
    }

    /** Whether an ad is loaded and not shown yet. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad (nothing is drawn); without a loaded ad it does nothing. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        shows++;
    }

    // Test hooks

    /** Ends the pending load with an ad and tells the listener. */
    public void loadSucceeded() {
        if (!loading) {
            throw new IllegalStateException("no load was requested");
        }
        loading = false;
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getLoadRequests() {
        return loadRequests;
    }

    public int getShows() {
        return shows;
    }
}
