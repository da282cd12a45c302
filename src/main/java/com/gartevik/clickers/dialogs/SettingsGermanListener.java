/*
 * Click handler for the German button: it closes settings, switches the game language to "de",
 * then plays the click sound.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SettingsGermanListener extends ClickListener {
    final SettingsDialog owner;

    SettingsGermanListener(SettingsDialog settingsDialog) {
        this.owner = settingsDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Settings is hidden before the language changes.
        this.owner.hide();
        this.owner.context.setLanguage("de");
        this.owner.context.soundPlayer.play("Click");
    }
}
