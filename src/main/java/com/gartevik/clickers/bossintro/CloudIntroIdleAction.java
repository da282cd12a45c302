package com.gartevik.clickers.bossintro;

/**
 * Callback that closes the mob bar fade chain by starting the mob's own behaviour.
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
