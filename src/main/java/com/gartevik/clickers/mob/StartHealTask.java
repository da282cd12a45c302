/*
 * Delayed action from the pulse that opens a heal phase.
 */
package com.gartevik.clickers.mob;

class StartHealTask implements Runnable {
    final Tanker tanker;

    StartHealTask(Tanker tanker) {
        this.tanker = tanker;
    }

    public void run() {
        this.tanker.startHealing();
    }
}
