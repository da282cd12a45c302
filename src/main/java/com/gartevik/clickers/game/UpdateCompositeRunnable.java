/*
 * Action step that calls GameStage.updateComposite on the composite captured when it was built.
 */
package com.gartevik.clickers.game;

import com.uwsoft.editor.renderer.actor.CompositeItem;

class UpdateCompositeRunnable implements Runnable {
    final GameStage game;
    final CompositeItem item;

    UpdateCompositeRunnable(GameStage game, CompositeItem item){
        this.game = game;
        this.item = item;
    }

    @Override
    public void run() {
        game.updateComposite(item);
    }
}
