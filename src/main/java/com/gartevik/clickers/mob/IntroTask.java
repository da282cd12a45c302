/*
 * Unfreezes the attack animation that Tanker.attack set to time scale 0, and plays the intro
 * sound.
 */
package com.gartevik.clickers.mob;

class IntroTask implements Runnable {
    final Tanker tanker;

    IntroTask(Tanker tanker) {
        this.tanker = tanker;
    }

    public void run() {
        this.tanker.animState.setTimeScale(1.0f);
        this.tanker.game.soundPlayer.play("TankerIntro");
    }
}
