/*
 * OK button handler for StatisticsDialog: hides the dialog, which also clears the active group
 * when layoutMode is 2, then plays the click sound.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class StatisticsOkClickListener extends ClickListener {

    final StatisticsDialog dialog;

    StatisticsOkClickListener(StatisticsDialog dialog) {

        this.dialog = dialog;
    }
    @Override
    public void clicked (InputEvent event, float x, float y) {

        dialog.hide();
        dialog.game.soundPlayer.play("Click");
    }
}
