/*
 * Click handler for the English button: it closes settings, plays the click sound, then switches
 * the game language to "en".
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SettingsEnglishListener extends ClickListener {
    final SettingsDialog owner;

    SettingsEnglishListener(SettingsDialog settingsDialog) {
        this.owner = settingsDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Unlike the other language handlers, this one plays the sound before setLanguage.
        this.owner.hide();
        this.owner.context.soundPlayer.play("Click");
        this.owner.context.setLanguage("en");
    }
}
