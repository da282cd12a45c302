// Stand-in for Google Play services' interstitial ad (obfuscated name k): shows nothing, fetches
// nothing. It is loaded only when a test says a requested load succeeded; it records what it was asked.
package com.google.android.gms.ads;

import android.content.Context;

public class k {
    private String adUnitId;
    private a_2 listener;
    private int loadRequests;
    private boolean loading;
    private boolean loaded;
    private int shows;

    public k(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener told when a load succeeds. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Asks for an ad; it stays unloaded until a test calls {@link #loadSucceeded()}. */
    public void a(d_2 request) {
        loadRequests++;
        loading = true;
    }

    /** Whether an ad is loaded and not shown yet. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad (nothing is drawn); without a loaded ad it does nothing. */
    public void b() {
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
            listener.a();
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
