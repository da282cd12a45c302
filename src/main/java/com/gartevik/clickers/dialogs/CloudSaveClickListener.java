/*
 * Handles the settings cloud-save button by giving the shared confirm dialog a localized
 * confirmation message and a CloudSaveConfirmCallback, so saving only starts from that callback.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.clickers.selection.LabelLocalizer;

class CloudSaveClickListener extends ClickListener {

    final SettingsDialog screen;

    CloudSaveClickListener(SettingsDialog aThis) {

        this.screen = aThis;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        screen.context.confirmDialog.setMessage(LabelLocalizer.translate("TEXT_CLOUD_SAVE_CONFIRM_TEXT"));
        screen.context.confirmDialog.setListener(new CloudSaveConfirmCallback(this));
        screen.context.soundPlayer.play("Click");
    }
}
