// Stand-in for AdBuddiz rewarded-video errors: the reason a test gives a failed show.
package com.purplebrain.adbuddiz.sdk;

public enum AdBuddizRewardedVideoError {
    NOT_AVAILABLE
}
