/*
 * Restarts the blink on a tvClickArea item. Tanker.fadeOutItem queues this task at the end of each
 * cycle, so the blink loops.
 */
package com.gartevik.clickers.mob;

import com.uwsoft.editor.renderer.actor.CompositeItem;

class FadeOutTask implements Runnable {
    final Tanker tanker;

    final CompositeItem tvArea;

    FadeOutTask(Tanker tanker, CompositeItem compositeItem) {
        this.tanker = tanker;
        this.tvArea = compositeItem;
    }

    public void run() {
        this.tanker.fadeOutItem(this.tvArea);
    }
}
