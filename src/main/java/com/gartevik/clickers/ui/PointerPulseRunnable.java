/*
 * Captures a wheel script, an image and a duration when it is built, so the pulse can run later
 * with exactly those values. The fields are final, so every run repeats the same call.
 */
package com.gartevik.clickers.ui;

import com.uwsoft.editor.renderer.actor.ImageItem;

/**
 * When run, passes the stored image and duration to WheelPanelScript.pulsePointer.
 */
class PointerPulseRunnable implements Runnable {
    final WheelPanelScript owner;
    final ImageItem item;
    final float duration;

    PointerPulseRunnable(WheelPanelScript wheelPanel, ImageItem image, float duration) {
        this.owner = wheelPanel;
        this.item = image;
        this.duration = duration;
    }

    @Override  // java.lang.Runnable
    public void run() {
        this.owner.pulsePointer(this.item, this.duration);
    }
}
