/*
 * Wraps BossDeathSequence.playPunisherDeath as a Runnable, so it can be handed to anything that
 * takes one.
 */
package com.gartevik.clickers.bossintro;

/**
 * Callback that makes the sequence play the punisher death.
 */
class BattleStagePunisherDeathAction implements Runnable {

    final BossDeathSequence sequence;

    BattleStagePunisherDeathAction(BossDeathSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public void run() {
        sequence.playPunisherDeath();
    }

}
