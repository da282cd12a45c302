/*
 * Closes the Go to adventures dialog and plays the click sound.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GoToAdventuresNotNowListener extends ClickListener {
    final GoToAdventuresDialog owner;

    GoToAdventuresNotNowListener(GoToAdventuresDialog owner) {
        this.owner = owner;
    }

    /**
     * Acts on any release of a press that started on the button, even one dragged off it.
     */
    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        owner.hide();
        owner.game.soundPlayer.play("Click");
    }
}
