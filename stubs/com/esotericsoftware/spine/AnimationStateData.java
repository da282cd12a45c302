// Stand-in for the Spine 2.x runtime: the data an AnimationState plays from.
package com.esotericsoftware.spine;

/**
 * Holds no mix durations, unlike Spine's.
 */
public class AnimationStateData {
    private final SkeletonData skeletonData;

    public AnimationStateData(SkeletonData skeletonData) {
        this.skeletonData = skeletonData;
    }

    public SkeletonData getSkeletonData() {
        return skeletonData;
    }
}
