// Stand-in for Google Play services' ad listener (obfuscated name a_2): every event is a no-op.
package com.google.android.gms.ads;

public abstract class a_2 {
    public a_2() {
    }

    /** The ad has loaded. */
    public void a() {
    }
}
