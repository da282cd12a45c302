/*
 * Click handler for the settings notifications toggle that stores the toggle's checked state in
 * saveData.notificationsOn and plays the click sound.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class NotificationsToggleListener extends ClickListener {

    final SettingsDialog screen;

    NotificationsToggleListener(SettingsDialog aThis) {

        this.screen = aThis;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Only the in-memory saveData changes here; SoundToggleListener is the one that calls
        // saveNow.
        screen.context.game.saveData.notificationsOn = screen.notificationsToggle.isChecked();
        screen.context.soundPlayer.play("Click");
        if (screen.notificationsToggle.isChecked()) {
        }
    }
}
