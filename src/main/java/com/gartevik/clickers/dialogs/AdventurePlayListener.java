/*
 * Listener on the adventure dialog's play button. It passes the click to the dialog and then marks
 * the event handled.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AdventurePlayListener extends ClickListener {
    final AdventureDialog owner;

    AdventurePlayListener(AdventureDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Hides the adventure dialog before passing the tap to handlePlayTap.
        owner.hide();
        owner.handlePlayTap(event);
        // A handled event makes the stage report the input as consumed.
        event.handle();
    }
}
