package com.gartevik.clickers.ui;

import com.uwsoft.editor.renderer.actor.ImageItem;

/**
 * Captures the image, amount and count so the rotateWheel call can run later with these same
 * values.
 */
class DelayedImageRunnable implements Runnable {

    final WheelPanelScript owner;

    final ImageItem image;

    final float amount;

    final int count;

    DelayedImageRunnable(WheelPanelScript owner, ImageItem image, float amount, int count) {
        this.owner = owner;
        this.image = image;
        this.amount = amount;
        this.count = count;
    }

    @Override
    public void run() {
        owner.rotateWheel(image, amount, count);
    }
}
