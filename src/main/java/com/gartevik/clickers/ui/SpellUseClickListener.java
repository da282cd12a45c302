/*
 * Use listener for a learned spell button. It casts the spell when fewer than five are active;
 * otherwise it shows a denial message.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.clickers.selection.LabelLocalizer;

class SpellUseClickListener extends ClickListener {
    final BasicSpellScript spellScript;

    SpellUseClickListener (final BasicSpellScript spellScript) {
        this.spellScript = spellScript;
    }

    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        if(!spellScript.spell.external.equals("adBuddiz")) {
            // The limit is 5 active spells. With 4 active, a use adds the fifth; at 5, the message
            // is shown with 5 filled in.
            if(spellScript.game.rageState.activeSpellCount() < 5) {
                spellScript.game.game.stats.addSpellUses(1);
                spellScript.game.rageState.addSpell(spellScript.spell);
                // The use is counted in stats before the spell is added, and the button is marked
                // used after it is added.
                spellScript.buttonScript.markUsed();

                spellScript.game.soundPlayer.play("Click");
            } else {
                spellScript.game.infoDialog.setMessage(LabelLocalizer.translateFormat("TEXT_DENY_SPELL_USE", 5));
                spellScript.game.infoDialog.show();
            }
        }
    }
}
