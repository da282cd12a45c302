/*
 * Settings dialog listener that replaces the settings dialog with the statistics dialog.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SettingsStatisticsListener extends ClickListener {

    final SettingsDialog screen;

    SettingsStatisticsListener(SettingsDialog aThis) {

        this.screen = aThis;
    }
    /**
     * Going by the code, this only closes settings and opens the statistics dialog; nothing is
     * reset here.
     */
    @Override
    public void clicked (InputEvent event, float x, float y) {

        screen.hide();
        screen.context.statisticsDialog.show();
        // The click plays after both dialog changes; context is the stage that holds
        // statisticsDialog and soundPlayer.
        screen.context.soundPlayer.play("Click");
    }
}
