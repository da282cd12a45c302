/*
 * Runs when the left piece reaches the body: plays the left-hit animation, halves the mob's health
 * and shows three rune drops.
 */
package com.gartevik.clickers.mob;

import java.math.BigDecimal;

class LeftHitRunnable implements Runnable {
    final TvClickChallenge owner;

    LeftHitRunnable(TvClickChallenge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.animState = this.owner.actor.getSpineActorById("animation").getState();
        this.owner.animState.setAnimation(0, "hitLeft", false);
        // Queued after the one-shot hit so the mob loops idle once it ends.
        this.owner.animState.addAnimation(0, "idle", true, 0);
        // Dividing by 2 always terminates, so the BigDecimal division cannot throw; 1000 becomes
        // 500.
        this.owner.health = this.owner.health.subtract(this.owner.health.divide(new BigDecimal(2)));
        this.owner.game.showRuneDrop();
        this.owner.game.showRuneDrop();
        this.owner.game.showRuneDrop();
    }
}
