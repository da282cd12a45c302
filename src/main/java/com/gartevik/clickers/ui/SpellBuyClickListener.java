/*
 * Buy listener for a spell button. It spends the starting cost in gold, learns the spell,
 * refreshes the buttons and plays a buy sound.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SpellBuyClickListener extends ClickListener {
    final BasicSpellScript spellScript;

    SpellBuyClickListener (final BasicSpellScript spellScript) {
        this.spellScript = spellScript;
    }

    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        // The external check comes first, so "adBuddiz" spells never cost gold. If spendGold
        // returns false, nothing is learned and no sound plays.
        if(!spellScript.spell.external.equals("adBuddiz") && spellScript.wallet.spendGold(spellScript.startingCost)) {
            spellScript.game.rageState.learnSpell(spellScript.spell.id);
            spellScript.refreshButtons();

            spellScript.game.soundPlayer.play("Buy");
        }
    }
}
