/*
 * Action step that removes a composite item from its parent without disposing it, unlike
 * DisposeRunnable.
 */
package com.gartevik.clickers.game;

import com.uwsoft.editor.renderer.actor.CompositeItem;

class RemoveCompositeItemRunnable implements Runnable {
    final GameStage game;
    final CompositeItem item;

    RemoveCompositeItemRunnable(GameStage game, CompositeItem item){
        this.game = game;
        this.item = item;
    }

    @Override
    public void run() {
        item.remove();
    }
}
