/*
 * Runs at the end of a bobbing sequence and calls owner.startBobbing again with the same image and
 * delay, so the bob repeats without end.
 */
package com.gartevik.clickers.dialogs;

import com.uwsoft.editor.renderer.actor.ImageItem;

class DelayedBobTask implements Runnable {
    final AdventureWinScript owner;
    final ImageItem item;
    final float delay;

    DelayedBobTask(AdventureWinScript owner, ImageItem item, float delay) {
        this.owner = owner;
        this.item = item;
        this.delay = delay;
    }

    @Override
    public void run() {
        owner.startBobbing(item, delay);
    }
}
