/*
 * Handles a click on the close button. It plays the Click sound and shows game.chestDialog, and it
 * does not call hide on the booster dialog itself.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ChestCloseListener extends ClickListener{
    final ChestBoosterDialog chestBoosterDialog;

    ChestCloseListener(ChestBoosterDialog chestBoosterDialog) {
        this.chestBoosterDialog = chestBoosterDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        chestBoosterDialog.game.soundPlayer.play("Click");
        chestBoosterDialog.game.chestDialog.show();
    }
}
