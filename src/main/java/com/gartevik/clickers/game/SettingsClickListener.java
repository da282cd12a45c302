/*
 * Click handler for the settings control. ClickListener fires clicked only when a press is
 * released inside the actor, so a drag off the control opens nothing.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

class SettingsClickListener extends ClickListener {
    final GameStage screen;

    SettingsClickListener(GameStage screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Plays the Click sound, then opens the settings dialog.
        screen.soundPlayer.play("Click");
        screen.settingsDialog.show();
    }
}
