/*
 * Action step that detaches the given image from its parent when the action sequence reaches it.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class RemoveButtonRunnable implements Runnable {
    final GameStage game;
    final Image button;

    RemoveButtonRunnable(GameStage game, Image button){
        this.game = game;
        this.button = button;
    }

    @Override
    public void run() {
        button.remove();
    }
}
