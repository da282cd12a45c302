/*
 * Runnable that, when run, disposes the given composite item first and then removes it from its
 * parent.
 */
package com.gartevik.clickers.game;

import com.uwsoft.editor.renderer.actor.CompositeItem;

class DisposeItemRunnable implements Runnable {
    final GameStage screen;
    final CompositeItem item;

    DisposeItemRunnable(GameStage screen, CompositeItem item) {
        this.screen = screen;
        this.item = item;
    }

    @Override
    public void run() {
        this.item.dispose();
        this.item.remove();
    }
}
