/*
 * Runnable that, when run, calls shakeScreen(10f) on the screen of the held BossDeathSequence.
 */
package com.gartevik.clickers.bossintro;

class BattleStageShakeAction implements Runnable {

    final BossDeathSequence sequence;

    BattleStageShakeAction(BossDeathSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public void run() {
        sequence.screen.shakeScreen(10f);
    }

}
