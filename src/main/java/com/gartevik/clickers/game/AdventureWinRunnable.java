/*
 * Final step of an adventure win: removes the given button, lets GameStage handle the win, then
 * sends an adventureWin analytics event.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class AdventureWinRunnable implements Runnable {
    final GameStage game;
    final Image button;

    AdventureWinRunnable(GameStage game, Image button){
        this.game = game;
        this.button = button;
    }

    @Override
    public void run() {
        button.remove();
        game.onAdventureWin();
        // The parameters are built after onAdventureWin, so passedTimes is read as that call
        // leaves it.
        game.game.analytics.trackEvent("adventureWin", new AdventureWinParams(this));
    }
}
