/*
 * Runs when the settings music toggle is released: it copies the toggle's checked state into
 * saveData.musicOn, plays the click sound, then starts or stops music to match.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MusicToggleListener extends ClickListener {

    final SettingsDialog screen;

    MusicToggleListener(SettingsDialog aThis) {

        this.screen = aThis;
    }
    @Override public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

        screen.context.game.saveData.musicOn = screen.musicToggle.isChecked();
        screen.context.soundPlayer.play("Click");
        // Reads the toggle again, which holds the same value just stored in musicOn.
        if (screen.musicToggle.isChecked()){
            screen.context.soundPlayer.playMusic();
        } else {
            screen.context.soundPlayer.stopMusic();
        }

    }

}
