// Stand-in for the Spine 2.x runtime: a skeleton's animations. No skeleton files exist, so it
// starts empty; AnimationState registers each name the code plays, and tests may add animations.
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.Array;

public class SkeletonData {
    private final Array<Animation> animations = new Array<Animation>();

    public Array<Animation> getAnimations() {
        return animations;
    }
}
