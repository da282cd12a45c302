/*
 * Callback in the mob bar fade; run is empty, so it has no effect.
 */
package com.gartevik.clickers.bossintro;

class BossCloudIntroIdleAction implements Runnable {

    final BossCloudIntro intro;

    BossCloudIntroIdleAction(BossCloudIntro intro) {
        this.intro = intro;
    }

    @Override
    public void run() {
    }

}
