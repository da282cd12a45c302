package com.gartevik.clickers.bossintro;

/**
 * Callback that makes the sequence play the punisher death.
 */
class BattleStageRefreshAction implements Runnable {

    final BossDeathSequence sequence;

    BattleStageRefreshAction(BossDeathSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public void run() {
        sequence.playPunisherDeath();
    }

}
