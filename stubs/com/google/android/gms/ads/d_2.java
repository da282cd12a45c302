// Stand-in for Google Play services' ad request (obfuscated name d_2): carries nothing.
package com.google.android.gms.ads;

public class d_2 {
    d_2() {
    }
}
