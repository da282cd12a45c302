/*
 * On click, plays the "Click" sound and shows the rune purchase dialog. It then sends a "Rune
 * Dialog Shown" analytics event with parameters built from the current state.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

class RuneDialogClickListener extends ClickListener {
    final GameStage screen;

    RuneDialogClickListener(GameStage screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        screen.soundPlayer.play("Click");
        screen.runePurchaseDialog.show();
        screen.game.analytics.trackEvent("Rune Dialog Shown", new RuneDialogParams(this));
    }
}
