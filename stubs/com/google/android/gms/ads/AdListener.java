// Stand-in for Google Play services' AdListener: every event is a no-op.
package com.google.android.gms.ads;

/**
 * Has no close or failed-load callbacks, unlike Play services' AdListener.
 */
public abstract class AdListener {
    public AdListener() {
    }

    /** The ad has loaded. */
    public void onAdLoaded() {
    }
}
