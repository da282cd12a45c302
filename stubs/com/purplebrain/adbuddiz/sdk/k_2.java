// Stand-in for the AdBuddiz delegate (obfuscated name k_2): told what became of an ad.
package com.purplebrain.adbuddiz.sdk;

public interface k_2 {
    /** An ad was cached. */
    void a();

    /** An ad was shown. */
    void b();

    /** An ad was clicked. */
    void c();

    /** An ad could not be shown. */
    void a(l reason);
}
