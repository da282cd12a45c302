/*
 * Runnable that starts the held BossDeathSequence by calling its start method when an action runs
 * it.
 */
package com.gartevik.clickers.bossintro;

class BattleStageStartAction implements Runnable {

    final BossDeathSequence sequence;

    BattleStageStartAction(BossDeathSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public void run() {
        sequence.start();
    }

}
