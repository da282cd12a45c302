package com.gartevik.clickers.game;

import com.badlogic.gdx.f.a.c.h;
import com.badlogic.gdx.f.a.f;

class ChestClickListener extends h {
    final GameStage screen;

    ChestClickListener(GameStage screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(f event, float x, float y) {
        // The save data flag decides which of the two chest dialogs opens, and only one opens per
        // click.
        if(this.screen.game.saveData.isChestInfinite) {
            this.screen.infiniteChestDialog.show();
        } else {
            this.screen.chestDialog.show();
        }
    }
}
