/*
 * Last step of each spawn cycle: removes the current runes and schedules the next cycle.
 */
package com.gartevik.clickers.scripts;

class RespawnTask implements Runnable {
    final TimeBender controller;

    RespawnTask(TimeBender timeBender) {
        this.controller = timeBender;
    }

    public void run() {
        this.controller.clearBenders();
        this.controller.scheduleSpawns();
    }
}
