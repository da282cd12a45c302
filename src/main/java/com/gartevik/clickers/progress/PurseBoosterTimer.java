/*
 * Timer task that PlayerProgress schedules every second while a chest booster runs. Each tick
 * expires the booster once no time remains, then calls the tick hook.
 */
package com.gartevik.clickers.progress;

import com.badlogic.gdx.utils.Timer.Task;

class PurseBoosterTimer extends Task {
    final PlayerProgress progress;

    PurseBoosterTimer(PlayerProgress progress1) {
        progress = progress1;
    }

    @Override
    public void run() {
        if (progress.getPurseBoosterRemaining() <= 0L) {
            progress.expirePurseBooster();
        }
        progress.onPurseBoosterTick();
    }
}
