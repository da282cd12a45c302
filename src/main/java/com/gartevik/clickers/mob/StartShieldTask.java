/*
 * Delayed action from the pulse that opens a shield phase.
 */
package com.gartevik.clickers.mob;

class StartShieldTask implements Runnable {
    final Tanker tanker;

    StartShieldTask(Tanker tanker) {
        this.tanker = tanker;
    }

    public void run() {
        this.tanker.startShield();
    }
}
