/*
 * Runnable that passes the stored image and duration to its owner's shakeMovePart when run.
 */
package com.gartevik.clickers.ui;

import com.uwsoft.editor.renderer.actor.ImageItem;

class ImageTaskRunnable implements Runnable {
    final WheelPanelScript owner;
    final ImageItem item;
    final float duration;

    ImageTaskRunnable (WheelPanelScript owner, ImageItem item, float duration) {
        this.owner = owner;
        this.item = item;
        this.duration = duration;
    }

    @Override
    public void run() {
        owner.shakeMovePart(item, duration);
    }
}
