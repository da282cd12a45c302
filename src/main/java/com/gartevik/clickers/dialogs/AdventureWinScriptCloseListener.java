/*
 * Listener on the close button of the win dialog used for adventures after the first: it plays a
 * click, then hides the dialog and lets it react.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

class AdventureWinScriptCloseListener extends ClickListener {
    /**
     * The win dialog; its game field gives the sound player, and hide and onCloseClicked are its
     * own.
     */
    final AdventureWinScript owner;

    AdventureWinScriptCloseListener(AdventureWinScript owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The dialog is hidden before onCloseClicked runs.
        owner.game.soundPlayer.play("Click");
        owner.hide();
        owner.onCloseClicked();
    }
}
