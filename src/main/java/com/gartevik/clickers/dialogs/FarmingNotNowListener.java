/*
 * Not-now button handler: plays the click sound and hides the farming dialog, whose hide() puts
 * the spell rows back in their disabled state.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class FarmingNotNowListener extends ClickListener {
    final FarmingDialog owner;

    FarmingNotNowListener(FarmingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.owner.game.soundPlayer.play("Click");
        this.owner.hide();
    }
}
