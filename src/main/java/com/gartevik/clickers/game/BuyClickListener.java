package com.gartevik.clickers.game;

import com.badlogic.gdx.f.a.c.h;
import com.badlogic.gdx.f.a.f;

class BuyClickListener extends h {
    final GameStage screen;

    BuyClickListener(GameStage screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(f event, float x, float y) {
        // Plays the Buy sound, then makes the purchase through gameState.
        screen.soundPlayer.playSound("Buy");
        screen.gameState.buy();
    }
}
