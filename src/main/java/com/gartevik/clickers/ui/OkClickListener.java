/*
 * Plays the "Click" sound and hides the info dialog when OK is clicked; in layout mode 2, hiding
 * also clears the active focus group.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class OkClickListener extends ClickListener {

    final InfoDialogScript owner;

    OkClickListener(InfoDialogScript owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.game.soundPlayer.play("Click");
        owner.hide();
    }
}
