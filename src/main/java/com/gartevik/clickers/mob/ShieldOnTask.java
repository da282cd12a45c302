/*
 * Closes that window again, so all damage to the tanker is blocked.
 */
package com.gartevik.clickers.mob;

class ShieldOnTask implements Runnable {
    final Tanker tanker;

    ShieldOnTask(Tanker tanker) {
        this.tanker = tanker;
    }

    public void run() {
        this.tanker.invulnerable = true;
    }
}
