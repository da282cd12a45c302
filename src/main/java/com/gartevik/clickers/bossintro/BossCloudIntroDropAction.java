/*
 * Runnable chained after the top cloud's slide that drops the boss through dropMobEntrance.
 */
package com.gartevik.clickers.bossintro;

class BossCloudIntroDropAction implements Runnable {

    final BossCloudIntro intro;

    BossCloudIntroDropAction(BossCloudIntro intro) {
        this.intro = intro;
    }

    @Override
    public void run() {
        intro.dropMobEntrance();
    }

}
