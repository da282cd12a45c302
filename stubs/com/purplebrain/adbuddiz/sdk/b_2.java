// Stand-in for AdBuddiz (obfuscated name b_2): shows nothing, reports each cache request as cached
// (there is nothing to fetch), and counts what it was asked. A test decides what a show reports: shown, or failed with a reason (failed until the
// test says otherwise).
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

public final class b_2 {
    private static k_2 delegate;
    private static boolean showSucceeds;
    private static l failureReason = l.NOT_AVAILABLE;
    private static int cacheRequests;
    private static int showRequests;
    private static int shown;

    private b_2() {
    }

    /** Asks for an ad to be cached; reports it cached. */
    public static void a(Activity activity) {
        cacheRequests++;
        if (delegate != null) {
            delegate.a();
        }
    }

    /** Asks for an ad to be shown; reports to the delegate as the test decided. */
    public static void b(Activity activity) {
        showRequests++;
        k_2 d = delegate;
        if (showSucceeds) {
            shown++;
            if (d != null) {
                d.b();
            }
        } else if (d != null) {
            d.a(failureReason);
        }
    }

    /** Sets the delegate, which hears of an ad cached before it was set. */
    public static void a(k_2 listener) {
        delegate = listener;
        if (cacheRequests > 0) {
            listener.a();
        }
    }

    // Test hooks

    /** Later shows report shown. */
    public static void showWillSucceed() {
        showSucceeds = true;
    }

    /** Later shows report this failure. */
    public static void showWillFail(l reason) {
        showSucceeds = false;
        failureReason = reason;
    }

    public static k_2 getDelegate() {
        return delegate;
    }

    public static int getCacheRequests() {
        return cacheRequests;
    }

    public static int getShowRequests() {
        return showRequests;
    }

    public static int getShown() {
        return shown;
    }

    /** Forgets the delegate, the counts, the decision and the set-up in a_2. */
    public static void reset() {
        delegate = null;
        showSucceeds = false;
        failureReason = l.NOT_AVAILABLE;
        cacheRequests = 0;
        showRequests = 0;
        shown = 0;
        a_2.logLevel = null;
        a_2.publisherKey = null;
    }
}
