/*
 * Runnable holding a BossDeathSequence; its run is empty, so it is a no-op action step.
 */
package com.gartevik.clickers.bossintro;

class BattleStageIdleAction implements Runnable {

    final BossDeathSequence sequence;

    BattleStageIdleAction(BossDeathSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public void run() {
    }

}
