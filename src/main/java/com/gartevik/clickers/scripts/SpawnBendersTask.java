/*
 * Places one rune in each cell returned by pickSlots. Each rune gets its own randomDirection
 * offset, which spawnBender turns into a rune.
 */
package com.gartevik.clickers.scripts;

class SpawnBendersTask implements Runnable {
    final TimeBender controller;

    SpawnBendersTask(TimeBender timeBender) {
        this.controller = timeBender;
    }

    public void run() {
        int[] pickSlots = this.controller.pickSlots();
        for (int i = 0; i < pickSlots.length; i++) {
            this.controller.spawnBender(RandomOffset.randomDirection(), pickSlots[i]);
        }
    }
}
