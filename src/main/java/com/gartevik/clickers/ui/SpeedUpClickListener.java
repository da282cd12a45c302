/*
 * Handles the speed-up button. touchDown claims the touch so that touchUp reaches this listener.
 * touchUp loads the confirm dialog with the speed-up message and a SpeedUpConfirmCallback.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.clickers.selection.LabelLocalizer;

class SpeedUpClickListener extends ClickListener {
    final CompanionRowScript row;

    SpeedUpClickListener(CompanionRowScript row) {
        this.row = row;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true makes this listener the one that receives the matching touchUp.
        event.handle();
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.row.game.confirmDialog.setMessage(LabelLocalizer.translate("TEXT_SPEEDUP_CONFIRM_TEXT"));
        this.row.game.confirmDialog.setListener(new SpeedUpConfirmCallback(this));
        event.handle();
        super.touchUp(event, x, y, pointer, button);
    }
}
