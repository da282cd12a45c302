// Stand-in for the AdBuddiz rewarded-video delegate: told what became of a video.
package com.purplebrain.adbuddiz.sdk;

public interface AdBuddizRewardedVideoDelegate {
    /** A video was fetched. */
    void didFetch();

    /** A video was watched to the end. */
    void didComplete();

    /** A video was not watched to the end. */
    void didNotComplete();

    /** A video could not be shown. */
    void didFail(AdBuddizRewardedVideoError reason);
}
