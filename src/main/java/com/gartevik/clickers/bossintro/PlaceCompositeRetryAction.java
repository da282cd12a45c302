/*
 * Deferred fallback queued by PlaceCompositeAction; when run it starts that action's
 * BossDeathSequence.
 */
package com.gartevik.clickers.bossintro;

class PlaceCompositeRetryAction implements Runnable {

    final PlaceCompositeAction action;

    PlaceCompositeRetryAction(PlaceCompositeAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.sequence.start();
    }

}
