// Stand-in for the Spine 2.x runtime: plays named animations on numbered tracks over time and
// tells its listeners when an entry starts, ends (is replaced) and completes. A name the skeleton
// data does not hold yet is registered on it with DEFAULT_DURATION the first time it is played,
// since no skeleton files exist.
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

/**
 * Has no apply method and no mixing, unlike Spine's AnimationState, which poses a skeleton from
 * its tracks and crossfades between entries; this one keeps only track times and listener calls.
 */
public class AnimationState {
    /** Duration in seconds of an animation registered when first played. */
    public static final float DEFAULT_DURATION = 0.5f;

    private final AnimationStateData data;
    private final Array<TrackEntry> tracks = new Array<TrackEntry>();
    private final ArrayList<AnimationStateListener> listeners = new ArrayList<AnimationStateListener>();
    private float timeScale = 1f;

    public AnimationState(AnimationStateData data) {
        this.data = data;
    }

    /**
     * Advances each track. An entry completes when a non-looping one reaches its duration or a
     * looping one wraps; then the queued entry takes over once its delay has passed.
     */
    public void update(float delta) {
        delta *= timeScale;
        for (int i = 0; i < tracks.size; i++) {
            TrackEntry current = tracks.get(i);
            if (current == null) continue;
            float lastTime = current.time;
            current.time += delta;
            float duration = current.animation.getDuration();
            if (current.loop) {
                if (duration > 0 && (int) (current.time / duration) > (int) (lastTime / duration)) {
                    complete(i, (int) (current.time / duration));
                }
            } else if (!current.completed && current.time >= duration) {
                current.completed = true;
                complete(i, 1);
            }
            if (tracks.get(i) != current) continue; // a listener set another animation
            TrackEntry next = current.next;
            if (next != null && current.time >= next.delay) {
                next.time = current.time - next.delay;
                // The queued entry replaces the current one at once, while Spine would crossfade
                // into it over the mix duration set for the pair.
                setCurrent(i, next);
            }
        }
    }

    /** Replaces the track's entry and clears its queue. */
    public TrackEntry setAnimation(int trackIndex, String animationName, boolean loop) {
        TrackEntry entry = new TrackEntry(findAnimation(animationName), loop);
        setCurrent(trackIndex, entry);
        return entry;
    }

    /**
     * Queues the animation after the track's last entry; a delay of 0 or less starts it when that
     * entry reaches its duration (plus the delay). An empty track starts it at once.
     */
    public TrackEntry addAnimation(int trackIndex, String animationName, boolean loop, float delay) {
        TrackEntry entry = new TrackEntry(findAnimation(animationName), loop);
        TrackEntry last = trackIndex < tracks.size ? tracks.get(trackIndex) : null;
        if (last == null) {
            setCurrent(trackIndex, entry);
            return entry;
        }
        while (last.next != null) last = last.next;
        // Spine also subtracts the mix duration between the two animations here, but this stub has
        // none, so a delay of 0 starts the entry exactly at the last entry's duration.
        entry.delay = delay <= 0 ? last.animation.getDuration() + delay : delay;
        last.next = entry;
        return entry;
    }

    public void addListener(AnimationStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AnimationStateListener listener) {
        listeners.remove(listener);
    }

    public void setTimeScale(float timeScale) {
        this.timeScale = timeScale;
    }

    public AnimationStateData getData() {
        return data;
    }

    private Animation findAnimation(String name) {
        if (name == null) throw new IllegalArgumentException("animationName cannot be null.");
        Array<Animation> animations = data.getSkeletonData().getAnimations();
        for (int i = 0; i < animations.size; i++) {
            if (animations.get(i).getName().equals(name)) return animations.get(i);
        }
        // Spine throws IllegalArgumentException for a name the skeleton data lacks, where this
        // stub adds the animation instead.
        Animation animation = new Animation(name, DEFAULT_DURATION);
        animations.add(animation);
        return animation;
    }

    private void setCurrent(int index, TrackEntry entry) {
        while (tracks.size <= index) tracks.add(null);
        TrackEntry old = tracks.get(index);
        tracks.set(index, entry);
        if (old != null) {
            for (AnimationStateListener listener : copy()) listener.end(index);
        }
        for (AnimationStateListener listener : copy()) listener.start(index);
    }

    private void complete(int index, int loopCount) {
        for (AnimationStateListener listener : copy()) listener.complete(index, loopCount);
    }

    /** Listeners may remove themselves while being called. */
    private AnimationStateListener[] copy() {
        return listeners.toArray(new AnimationStateListener[0]);
    }

    /** One animation played (or queued) on a track. */
    public static class TrackEntry {
        final Animation animation;
        final boolean loop;
        float delay, time;
        boolean completed;
        TrackEntry next;

        TrackEntry(Animation animation, boolean loop) {
            this.animation = animation;
            this.loop = loop;
        }
    }

    public interface AnimationStateListener {
        void event(int trackIndex, Event event);

        void complete(int trackIndex, int loopCount);

        void start(int trackIndex);

        void end(int trackIndex);
    }
}
