/*
 * Marks the challenge removed, which stops its multiplayer highlight timer.
 */
package com.gartevik.clickers.mob;

class ReadyRunnable implements Runnable {
    final TvClickChallenge owner;

    ReadyRunnable(TvClickChallenge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.removed = true;
    }
}
