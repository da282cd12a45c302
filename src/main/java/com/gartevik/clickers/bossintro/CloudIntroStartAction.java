/*
 * Runnable queued 2s after an entrance that has no init event; calls CloudIntro.start.
 */
package com.gartevik.clickers.bossintro;

class CloudIntroStartAction implements Runnable {

    final CloudIntro intro;

    CloudIntroStartAction(CloudIntro intro) {
        this.intro = intro;
    }

    @Override
    public void run() {
        intro.start();
    }

}
