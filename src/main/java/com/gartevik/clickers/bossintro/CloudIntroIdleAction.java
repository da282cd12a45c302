package com.gartevik.clickers.bossintro;

/**
 * Empty callback that closes the mob bar fade chain.
 */
class CloudIntroIdleAction implements Runnable {

    final CloudIntro intro;

    CloudIntroIdleAction(CloudIntro intro) {
        this.intro = intro;
    }

    @Override
    public void run() {
        intro.startMobIdle();
    }

}
