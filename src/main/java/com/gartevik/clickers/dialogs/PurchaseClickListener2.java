/*
 * Click handler for the restore-purchases button: hides settings, plays the click sound, registers
 * a PurchaseCallback3 and then connects billing.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PurchaseClickListener2 extends ClickListener {

    final SettingsDialog screen;

    PurchaseClickListener2(SettingsDialog aThis) {

        this.screen = aThis;
    }
    @Override
    public void clicked (InputEvent event, float x, float y) {
        screen.hide();
        screen.context.soundPlayer.play("Click");
        // Registering before connect means any callback raised while connecting already has a
        // receiver.
        screen.context.game.billing.addListener(new PurchaseCallback3(this));
        screen.context.game.billing.connect();
    }
}
