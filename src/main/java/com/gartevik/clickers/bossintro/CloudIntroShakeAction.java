/*
 * Runnable chained after the mob's drop that triggers CloudIntro's shake and quake sound.
 */
package com.gartevik.clickers.bossintro;

class CloudIntroShakeAction implements Runnable {

    final CloudIntro intro;

    CloudIntroShakeAction(CloudIntro intro) {
        this.intro = intro;
    }

    @Override
    public void run() {
        intro.shake();
    }

}
