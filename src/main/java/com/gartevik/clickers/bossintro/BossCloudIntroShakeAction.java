/*
 * Runnable chained after the boss's 0.4s drop; triggers BossCloudIntro.shake and its quake sound.
 */
package com.gartevik.clickers.bossintro;

class BossCloudIntroShakeAction implements Runnable {

    final BossCloudIntro intro;

    BossCloudIntroShakeAction(BossCloudIntro intro) {
        this.intro = intro;
    }

    @Override
    public void run() {
        intro.shake();
    }

}
