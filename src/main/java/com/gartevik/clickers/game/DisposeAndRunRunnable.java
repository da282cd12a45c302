/*
 * Disposes a composite, removes it from its parent, then runs the callback, so the callback only
 * starts after the item is gone.
 */
package com.gartevik.clickers.game;

import com.uwsoft.editor.renderer.actor.CompositeItem;

class DisposeAndRunRunnable implements Runnable {
    final GameStage game;
    final CompositeItem item;
    final Runnable callback;

    DisposeAndRunRunnable(GameStage game, CompositeItem item, Runnable callback){
        this.game = game;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void run() {
        item.dispose();
        item.remove();
        callback.run();
    }
}
