/*
 * Action step that disposes a composite item and then removes it from its parent, in that order.
 */
package com.gartevik.clickers.game;

import com.uwsoft.editor.renderer.actor.CompositeItem;

class DisposeRunnable implements Runnable {
    final GameStage game;
    final CompositeItem item;

    DisposeRunnable(GameStage game, CompositeItem item){
        this.game = game;
        this.item = item;
    }

    @Override
    public void run() {
        item.dispose();
        item.remove();
    }
}
