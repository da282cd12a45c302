/*
 * Click handler for the Russian button: it closes settings, switches the game language to "ru",
 * then plays the click sound.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SettingsRussianListener extends ClickListener {
    final SettingsDialog owner;

    SettingsRussianListener(SettingsDialog settingsDialog) {
        this.owner = settingsDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Settings is hidden before the language changes.
        this.owner.hide();
        this.owner.context.setLanguage("ru");
        this.owner.context.soundPlayer.play("Click");
    }
}
