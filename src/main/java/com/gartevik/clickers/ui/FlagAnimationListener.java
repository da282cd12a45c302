package com.gartevik.clickers.ui;

import com.esotericsoftware.spine.AnimationState.AnimationStateListener;
import com.esotericsoftware.spine.Event;

/**
 * Requeues the flag sequence on each complete callback, then removes itself: the new listener that
 * playFlagAnimations adds takes over.
 */
class FlagAnimationListener implements AnimationStateListener{
    final SpineAnimationScript owner;

    FlagAnimationListener(SpineAnimationScript spineAnimationScript) {
        this.owner = spineAnimationScript;
    }

    @Override  // com.esotericsoftware.spine.AnimationState.AnimationStateListener
    public void start(int trackIndex) {
    }

    @Override  // com.esotericsoftware.spine.AnimationState.AnimationStateListener
    public void event(int trackIndex, Event event) {
    }

    @Override  // com.esotericsoftware.spine.AnimationState.AnimationStateListener
    public void end(int trackIndex) {
    }

    @Override  // com.esotericsoftware.spine.AnimationState.AnimationStateListener
    public void complete(int trackIndex, int loopCount) {
        this.owner.playFlagAnimations();
        this.owner.flagState.removeListener(this);
    }
}
