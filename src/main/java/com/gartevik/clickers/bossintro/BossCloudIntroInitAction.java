/*
 * Runnable queued with a tiny delay on the mob's actor; calls BossCloudIntro.runInitEvent.
 */
package com.gartevik.clickers.bossintro;

class BossCloudIntroInitAction implements Runnable {

    final BossCloudIntro intro;

    BossCloudIntroInitAction(BossCloudIntro intro) {
        this.intro = intro;
    }

    @Override
    public void run() {
        intro.runInitEvent();
    }

}
