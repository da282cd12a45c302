// Stand-in for Google Play services' ad request builder (obfuscated name f).
package com.google.android.gms.ads;

public class f {
    public f() {
    }

    /** Builds the request. */
    public d_2 a() {
        return new d_2();
    }
}
