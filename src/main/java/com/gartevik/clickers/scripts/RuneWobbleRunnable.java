/*
 * Runs as the last step of a wobble sequence; calling wobble again queues the next cycle, which
 * keeps the rune moving in a loop.
 */
package com.gartevik.clickers.scripts;

import com.uwsoft.editor.renderer.actor.CompositeItem;

class RuneWobbleRunnable implements Runnable {
    final RuneTile tile;
    final CompositeItem item;

    RuneWobbleRunnable(RuneTile runeTile, CompositeItem compositeItem) {
        this.tile = runeTile;
        this.item = compositeItem;
    }

    @Override
    public void run() {
        this.tile.wobble(this.item);
    }
}
