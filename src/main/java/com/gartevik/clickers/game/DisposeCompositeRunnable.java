/*
 * Runnable that disposes the given composite item and then removes it from its parent actor, in
 * that order.
 */
package com.gartevik.clickers.game;

import com.uwsoft.editor.renderer.actor.CompositeItem;

class DisposeCompositeRunnable implements Runnable {
    final GameStage screen;
    final CompositeItem item;

    DisposeCompositeRunnable(GameStage screen, CompositeItem item) {
        this.screen = screen;
        this.item = item;
    }

    @Override
    public void run() {
        this.item.dispose();
        this.item.remove();
    }
}
