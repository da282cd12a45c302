/*
 * Click handler for the French button: it closes settings, switches the game language to "fr",
 * then plays the click sound.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SettingsFrenchListener extends ClickListener {
    final SettingsDialog owner;

    SettingsFrenchListener(SettingsDialog settingsDialog) {
        this.owner = settingsDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Settings is hidden before the language changes.
        this.owner.hide();
        this.owner.context.setLanguage("fr");
        this.owner.context.soundPlayer.play("Click");
    }
}
