/*
 * Plays a click sound and swaps the farming dialog for the rune purchase dialog. The purchase
 * dialog's pendingHide flag is raised before its show() is called, so the flag is already set when
 * that dialog opens.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class FarmingMoreRunesListener extends ClickListener {
    final FarmingDialog owner;

    FarmingMoreRunesListener(FarmingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.owner.game.soundPlayer.play("Click");
        this.owner.hide();
        this.owner.game.runePurchaseDialog.pendingHide = true;
        this.owner.game.runePurchaseDialog.show();
    }
}
