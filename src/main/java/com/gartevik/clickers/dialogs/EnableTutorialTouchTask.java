/*
 * Runnable queued after the tutorial copy's fade-in, making highlightItem touchable so taps only
 * register once the animation ends.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.Touchable;

class EnableTutorialTouchTask implements Runnable {

    final TutorialHighlight tutorial;

    EnableTutorialTouchTask(TutorialHighlight tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public void run() {
        tutorial.highlightItem.setTouchable(Touchable.enabled);
    }
}
