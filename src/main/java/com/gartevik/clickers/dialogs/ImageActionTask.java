package com.gartevik.clickers.dialogs;

import com.uwsoft.editor.renderer.actor.ImageItem;

/**
 * Defers startSpinning with the captured image, x and index until the task runs.
 */
class ImageActionTask implements Runnable {
    final AdventureWinScript owner;
    final ImageItem image;
    final float x;
    final int index;

    ImageActionTask(AdventureWinScript owner, ImageItem image, float x, int index) {
        this.owner = owner;
        this.image = image;
        this.x = x;
        this.index = index;
    }

    @Override
    public void run() {
        owner.startSpinning(image, x, index);
    }
}
