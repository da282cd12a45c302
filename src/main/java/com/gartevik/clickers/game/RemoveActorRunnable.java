/*
 * Action step that detaches the given group from its parent when the action sequence reaches it.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.Group;

class RemoveActorRunnable implements Runnable {
    final GameStage game;
    final Group actor;

    RemoveActorRunnable(GameStage game, Group actor){
        this.game = game;
        this.actor = actor;
    }

    @Override
    public void run() {
        actor.remove();
    }
}
