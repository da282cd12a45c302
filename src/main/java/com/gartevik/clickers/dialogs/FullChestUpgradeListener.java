/*
 * Listener on the full-chest dialog's upgrade button that takes the player from the warning to the
 * booster choice dialog.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class FullChestUpgradeListener extends ClickListener {
    final FullChestDialog owner;

    FullChestUpgradeListener(FullChestDialog owner) {
        this.owner = owner;
    }

    /**
     * Hides the full-chest dialog first, then opens the chest dialog in its place.
     */
    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.hide();
        owner.game.soundPlayer.play("Click");
        // owner.game is the stage, which owns both the sound player and chestDialog.
        owner.game.chestDialog.show();
    }
}
