/*
 * Action step that removes a button and then makes GameStage bounce its rune icon.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class RemoveButtonRefreshRunnable implements Runnable {
    final GameStage game;
    final Image button;

    RemoveButtonRefreshRunnable(GameStage game, Image button){
        this.game = game;
        this.button = button;
    }

    @Override
    public void run() {
        button.remove();
        game.bounceRuneIcon();
    }
}
