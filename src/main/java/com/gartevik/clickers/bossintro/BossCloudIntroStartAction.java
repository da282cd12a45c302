/*
 * Runnable queued 2s after runInitEvent finds no init event; calls BossCloudIntro.start.
 */
package com.gartevik.clickers.bossintro;

class BossCloudIntroStartAction implements Runnable {

    final BossCloudIntro intro;

    BossCloudIntroStartAction(BossCloudIntro intro) {
        this.intro = intro;
    }

    @Override
    public void run() {
        intro.start();
    }

}
