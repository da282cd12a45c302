/*
 * Runs when the left heal label reaches the mob bar: it drops the label, applies the heal, and
 * re-arms the left side so the controller's next act can send another label.
 */
package com.gartevik.clickers.scripts;

class HealFinishRunnable implements Runnable {
    final TotemController owner;

    HealFinishRunnable(TotemController totemController) {
        this.owner = totemController;
    }

    @Override
    public void run() {
        this.owner.leftHealLabel.remove();
        this.owner.addHealth();
        this.owner.leftHealPending = true;
    }
}
