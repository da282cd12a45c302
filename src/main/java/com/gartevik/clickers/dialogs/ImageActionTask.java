package com.gartevik.clickers.dialogs;

import com.uwsoft.editor.renderer.actor.ImageItem;

/**
 * Defers startSpinning with the captured image, duration and direction until the task runs.
 */
class ImageActionTask implements Runnable {
    final AdventureWinScript owner;
    final ImageItem image;
    final float duration;
    final int direction;

    ImageActionTask(AdventureWinScript owner, ImageItem image, float duration, int direction) {
        this.owner = owner;
        this.image = image;
        this.duration = duration;
        this.direction = direction;
    }

    @Override
    public void run() {
        owner.startSpinning(image, duration, direction);
    }
}
