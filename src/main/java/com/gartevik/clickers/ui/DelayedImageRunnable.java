package com.gartevik.clickers.ui;

import com.uwsoft.editor.renderer.actor.ImageItem;

/**
 * Captures the image, duration and direction so the rotateWheel call can run later with these same
 * values.
 */
class DelayedImageRunnable implements Runnable {

    final WheelPanelScript owner;

    final ImageItem image;

    final float duration;

    final int direction;

    DelayedImageRunnable(WheelPanelScript owner, ImageItem image, float duration, int direction) {
        this.owner = owner;
        this.image = image;
        this.duration = duration;
        this.direction = direction;
    }

    @Override
    public void run() {
        owner.rotateWheel(image, duration, direction);
    }
}
