// Stand-in for AdBuddiz: the set-up only remembers the log level and publisher key; the rewarded
// video shows nothing.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

public final class AdBuddiz {
    static AdBuddizLogLevel logLevel;
    static String publisherKey;

    private AdBuddiz() {
    }

    /** Sets the log level. */
    public static void setLogLevel(AdBuddizLogLevel level) {
        logLevel = level;
    }

    /** Sets the publisher key. */
    public static void setPublisherKey(String key) {
        publisherKey = key;
    }

    // Test hooks

    public static AdBuddizLogLevel getLogLevel() {
        return logLevel;
    }

    public static String getPublisherKey() {
        return publisherKey;
    }

    /**
     * Stand-in for AdBuddiz rewarded videos: shows nothing, reports each fetch request as fetched
     * (there is nothing to fetch), and counts what it was asked. A test decides what a show
     * reports: completed, or failed with a reason (failed until the test says otherwise).
     */
    public static final class RewardedVideo {
        private static AdBuddizRewardedVideoDelegate delegate;
        private static boolean showSucceeds;
        private static AdBuddizRewardedVideoError failureReason = AdBuddizRewardedVideoError.NOT_AVAILABLE;
        private static int fetchRequests;
        private static int showRequests;
        private static int completed;

        private RewardedVideo() {
        }

        /** Asks for a video to be fetched; reports it fetched. */
        public static void fetch(Activity activity) {
            fetchRequests++;
            if (delegate != null) {
                delegate.didFetch();
            }
        }

        /** Asks for a video to be shown; reports to the delegate as the test decided. */
        public static void show(Activity activity) {
            showRequests++;
            AdBuddizRewardedVideoDelegate d = delegate;
            // This stub only ever reports didComplete or didFail and never calls didNotComplete,
            // which AdBuddiz sends when a rewarded video is closed before its end.
            if (showSucceeds) {
                completed++;
                if (d != null) {
                    d.didComplete();
                }
            } else if (d != null) {
                d.didFail(failureReason);
            }
        }

        /** Sets the delegate, which hears of a video fetched before it was set. */
        public static void setDelegate(AdBuddizRewardedVideoDelegate listener) {
            delegate = listener;
            if (fetchRequests > 0) {
                listener.didFetch();
            }
        }

        // Test hooks

        /** Later shows report completed. */
        public static void showWillSucceed() {
            showSucceeds = true;
        }

        /** Later shows report this failure. */
        public static void showWillFail(AdBuddizRewardedVideoError reason) {
            showSucceeds = false;
            failureReason = reason;
        }

        public static AdBuddizRewardedVideoDelegate getDelegate() {
            return delegate;
        }

        public static int getFetchRequests() {
            return fetchRequests;
        }

        public static int getShowRequests() {
            return showRequests;
        }

        public static int getCompleted() {
            return completed;
        }

        /** Forgets the delegate, the counts, the decision and the set-up in AdBuddiz. */
        public static void reset() {
            delegate = null;
            showSucceeds = false;
            failureReason = AdBuddizRewardedVideoError.NOT_AVAILABLE;
            fetchRequests = 0;
            showRequests = 0;
            completed = 0;
            logLevel = null;
            publisherKey = null;
        }
    }
}
