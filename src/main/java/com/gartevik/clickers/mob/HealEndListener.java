/*
 * Applies the penalty for an unfinished heal phase when Spine completes the healing animation. It
 * shows a -5 label from the mob's centre, then calls stopHealing, which returns the mob to idle
 * and schedules the next phase.
 */
package com.gartevik.clickers.mob;

import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

class HealEndListener implements AnimationState.AnimationStateListener {
    final Tanker tanker;

    HealEndListener(Tanker tanker) {
        this.tanker = tanker;
    }

    public void complete(int i, int i2) {
        // The centre is the actor's stage-space origin plus half its width and half its height.
        this.tanker.showHealLabel(this.tanker.getActor().localToStageCoordinates(new Vector2(0.0f, 0.0f)).x + (this.tanker.getActor().getWidth() / 2.0f), this.tanker.getActor().localToStageCoordinates(new Vector2(0.0f, 0.0f)).y + (this.tanker.getActor().getHeight() / 2.0f), -5);
        this.tanker.stopHealing();
        this.tanker.hideTutorial();
        this.tanker.animState.removeListener(this.tanker.animListener);
    }

    public void start(int i) {
    }

    public void event(int i, Event event) {
    }

    public void end(int i) {
    }
}
