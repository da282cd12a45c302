/*
 * Click handler for a dialog's closeBtn, attached by BaseActorScript.init; it plays the click
 * sound and hides that dialog.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseDialogClickListener extends ClickListener {

    final BaseActorScript dialog;

    CloseDialogClickListener(BaseActorScript dialog) {

        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.game.soundPlayer.play("Click");
        dialog.hide();
    }
}
