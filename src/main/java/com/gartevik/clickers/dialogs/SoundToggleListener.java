/*
 * Runs when the settings sound toggle is released: it stores the toggle's checked state in
 * saveData.soundOn, persists at once through gameState.saveNow, then plays the click sound.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SoundToggleListener extends ClickListener {

    final SettingsDialog screen;

    SoundToggleListener(SettingsDialog aThis) {

        this.screen = aThis;
    }
    @Override public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

        screen.context.game.saveData.soundOn = screen.soundToggle.isChecked();
        screen.context.gameState.saveNow();
        screen.context.soundPlayer.play("Click");


    }

}
