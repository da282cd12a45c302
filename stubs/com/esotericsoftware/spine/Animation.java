// Stand-in for the Spine 2.x runtime: a named animation with its duration in seconds.
package com.esotericsoftware.spine;

/**
 * Carries no timelines to apply, unlike Spine's Animation.
 */
public class Animation {
    private final String name;
    private final float duration;

    public Animation(String name, float duration) {
        this.name = name;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public float getDuration() {
        return duration;
    }
}
