/*
 * Handles a click on the adventure dialog's try control. It hides the owner dialog, passes the
 * event to its handlePlayTap, marks the event handled so it stops propagating, then logs an
 * analytics event.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AdventureTryListener extends ClickListener {
    final AdventureDialog owner;

    AdventureTryListener(AdventureDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.owner.hide();
        this.owner.handlePlayTap(event);
        event.handle();
        this.owner.game.game.analytics.trackEvent("adventureAoITry");
    }
}
