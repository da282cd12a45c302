/*
 * Ends a Tanker attack when Spine reports the first completed animation. It notifies the tanker,
 * starts the given Encounter, detaches the tanker's current listener and makes the mob active
 * again.
 */
package com.gartevik.clickers.mob;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.gartevik.clickers.bossintro.Encounter;

class AttackEndListener implements AnimationState.AnimationStateListener {
    final Tanker tanker;

    final Encounter finish;

    AttackEndListener(Tanker tanker, Encounter finish) {
        this.tanker = tanker;
        this.finish = finish;
    }

    public void complete(int i, int i2) {
        this.tanker.onAttackEnd();
        this.finish.start();
        this.tanker.animState.removeListener(this.tanker.animListener);
        this.tanker.setActive(true);
    }

    public void start(int i) {
    }

    public void event(int i, Event event) {
    }

    public void end(int i) {
    }
}
