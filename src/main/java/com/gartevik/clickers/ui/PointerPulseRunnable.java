package com.gartevik.clickers.ui;

import com.uwsoft.editor.renderer.actor.ImageItem;

/**
 * When run, passes the stored alpha and image to WheelPanelScript.pulsePointer.
 */
class PointerPulseRunnable implements Runnable {
    final WheelPanelScript owner;
    final ImageItem item;
    final float alpha;

    PointerPulseRunnable(WheelPanelScript wheelPanel, ImageItem image, float value) {
        this.owner = wheelPanel;
        this.item = image;
        this.alpha = value;
    }

    @Override  // java.lang.Runnable
    public void run() {
        this.owner.pulsePointer(this.item, this.alpha);
    }
}
