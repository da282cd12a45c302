package com.gartevik.clickers.game;

import com.badlogic.gdx.f.a.c.h;
import com.badlogic.gdx.f.a.f;

class PlayClickListener extends h {
    final GameStage screen;

    PlayClickListener(GameStage screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(f event, float x, float y) {
        // Plays the Click sound, then opens the settings dialog.
        screen.soundPlayer.playSound("Click");
        screen.settingsDialog.show();
    }
}
