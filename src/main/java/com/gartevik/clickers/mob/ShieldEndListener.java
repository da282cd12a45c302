/*
 * When the shield animation completes, returns the tanker to idle and the next phase through
 * stopHealing and lifts invulnerability, which startShield's timed tasks may have left on.
 */
package com.gartevik.clickers.mob;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

class ShieldEndListener implements AnimationState.AnimationStateListener {
    final Tanker tanker;

    ShieldEndListener(Tanker tanker) {
        this.tanker = tanker;
    }

    public void complete(int i, int i2) {
        this.tanker.stopHealing();
        this.tanker.invulnerable = false;
        this.tanker.animState.removeListener(this.tanker.animListener);
    }

    public void start(int i) {
    }

    public void event(int i, Event event) {
    }

    public void end(int i) {
    }
}
