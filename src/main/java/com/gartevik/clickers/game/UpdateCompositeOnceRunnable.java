/*
 * Action step that calls GameStage.updateComposite on the captured composite each time it runs;
 * its body is the same as UpdateCompositeRunnable's.
 */
package com.gartevik.clickers.game;

import com.uwsoft.editor.renderer.actor.CompositeItem;

class UpdateCompositeOnceRunnable implements Runnable {
    final GameStage game;
    final CompositeItem item;

    UpdateCompositeOnceRunnable(GameStage game, CompositeItem item){
        this.game = game;
        this.item = item;
    }

    @Override
    public void run() {
        game.updateComposite(item);
    }
}
