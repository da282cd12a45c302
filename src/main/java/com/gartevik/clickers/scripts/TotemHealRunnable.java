/*
 * Runs when the right heal label reaches the mob bar: it applies the heal, re-arms the right side
 * and removes the label.
 */
package com.gartevik.clickers.scripts;

class TotemHealRunnable implements Runnable {
    final TotemController owner;

    TotemHealRunnable(TotemController totemController) {
        this.owner = totemController;
    }

    @Override
    public void run() {
        this.owner.addHealth();
        this.owner.rightHealPending = true;
        this.owner.rightHealLabel.remove();
    }
}
