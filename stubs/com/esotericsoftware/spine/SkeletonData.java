// Stand-in for the Spine 2.x runtime: a skeleton's animations. The skeleton file, when there is
// one, names them; AnimationState registers each other name the code plays, and tests may add
// animations.
package com.esotericsoftware.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Holds only animations, unlike Spine's SkeletonData, which also holds bones, slots and skins and
 * is built by SkeletonJson rather than by a static read.
 */
public class SkeletonData {
    private final Array<Animation> animations = new Array<Animation>();

    public Array<Animation> getAnimations() {
        return animations;
    }

    /**
     * The animations of skeleton file orig/spine_animations/&lt;name&gt;/&lt;name&gt;.json; none when
     * there is no such file. An animation lasts until its last keyed time, or
     * AnimationState.DEFAULT_DURATION when it keys none.
     */
    public static SkeletonData read(String name) {
        SkeletonData data = new SkeletonData();
        FileHandle file = name == null || Gdx.files == null ? null : Gdx.files.internal("orig/spine_animations/" + name + "/" + name + ".json");
        if (file == null || !file.exists()) return data;
        JsonValue animations = new JsonReader().parse(file).get("animations");
        for (JsonValue animation = animations == null ? null : animations.child; animation != null; animation = animation.next) {
            float duration = lastTime(animation);
            data.animations.add(new Animation(animation.name, duration > 0 ? duration : AnimationState.DEFAULT_DURATION));
        }
        return data;
    }

    private static float lastTime(JsonValue value) {
        float last = value.has("time") ? value.getFloat("time") : 0;
        for (JsonValue child = value.child; child != null; child = child.next) {
            last = Math.max(last, lastTime(child));
        }
        return last;
    }
}
