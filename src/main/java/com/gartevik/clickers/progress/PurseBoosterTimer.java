package com.gartevik.clickers.progress;

import com.badlogic.gdx.utils.ci;

/**
 * Expires the booster once the remaining time reaches zero, then calls onPurseBoosterTick, which
 * has an empty body.
 */
class PurseBoosterTimer extends ci {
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
