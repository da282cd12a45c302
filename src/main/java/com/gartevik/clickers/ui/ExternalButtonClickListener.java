/*
 * Click listener for a spell button whose spell is marked as the "adBuddiz" external kind. It
 * registers an AdBuddizCallback with the ad manager and marks the event handled.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ExternalButtonClickListener extends ClickListener {
    final BasicSpellScript spellScript;

    ExternalButtonClickListener (final BasicSpellScript spellScript) {
        this.spellScript = spellScript;
    }

    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        if(spellScript.spell.external.equals("adBuddiz")) {
            spellScript.game.game.adManager.setCallback(new AdBuddizCallback(this));
            // Other spells leave the event unhandled here, so the other spell listeners deal with
            // them.
            event.handle();
        }
    }
}
