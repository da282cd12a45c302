/*
 * Detaches a composite item from its parent when run; it is not disposed, whereas DisposeRunnable
 * also disposes it.
 */
package com.gartevik.clickers.game;

import com.uwsoft.editor.renderer.actor.CompositeItem;

class RemoveCompositeRunnable implements Runnable {
    final GameStage game;
    final CompositeItem item;

    RemoveCompositeRunnable(GameStage game, CompositeItem item){
        this.game = game;
        this.item = item;
    }

    @Override
    public void run() {
        item.remove();
    }
}
