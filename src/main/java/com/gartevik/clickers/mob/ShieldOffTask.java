/*
 * Opens the shield's middle window, in which damage lands reversed instead of blocked.
 */
package com.gartevik.clickers.mob;

class ShieldOffTask implements Runnable {
    final Tanker tanker;

    ShieldOffTask(Tanker tanker) {
        this.tanker = tanker;
    }

    public void run() {
        this.tanker.invulnerable = false;
    }
}
