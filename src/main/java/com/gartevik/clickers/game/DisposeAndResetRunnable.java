/*
 * Action step that disposes and detaches a composite, deactivates and clears GameStage's current
 * mob if one exists, then runs the callback.
 */
package com.gartevik.clickers.game;

import com.uwsoft.editor.renderer.actor.CompositeItem;

class DisposeAndResetRunnable implements Runnable {
    final GameStage game;
    final CompositeItem item;
    final Runnable callback;

    DisposeAndResetRunnable(GameStage game, CompositeItem item, Runnable callback){
        this.game = game;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void run() {
        item.dispose();
        item.remove();
        // The null check lets this run with no active mob, and clearing the field first means the
        // callback sees no current mob.
        if (game.currentMob != null) {
            game.currentMob.deactivate();
            game.currentMob = null;
        }
        callback.run();
    }
}
