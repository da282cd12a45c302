package com.gartevik.clickers.game;

import com.badlogic.gdx.f.a.b.h;

class AdventureWinRunnable implements Runnable {
    final GameStage game;
    final h button;

    AdventureWinRunnable(GameStage game, h button){
        this.game = game;
        this.button = button;
    }

    @Override
    public void run() {
        button.remove();
        game.onAdventureWin();
        // Tracked after onAdventureWin, so the pass count reported includes any change it makes.
        game.game.analyticsTracker.trackEvent("adventureWin", new AdventureWinParams(this));
    }
}
