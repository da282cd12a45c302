/*
 * Runnable queued with a tiny delay on the mob's actor; calls CloudIntro.runInitEvent.
 */
package com.gartevik.clickers.bossintro;

class CloudIntroInitAction implements Runnable {

    final CloudIntro intro;

    CloudIntroInitAction(CloudIntro intro) {
        this.intro = intro;
    }

    @Override
    public void run() {
        intro.runInitEvent();
    }

}
