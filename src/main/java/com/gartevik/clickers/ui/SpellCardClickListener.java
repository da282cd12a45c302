/*
 * Handles a spell card click. An unavailable spell shows the TEXT_UNUSABLE_SPELL message, the
 * "adBuddiz" external spell is ignored, and any other spell can be cast only while fewer than 5
 * spells are active. A cast spends startingCost runes. If the spend succeeds, the spell is added,
 * stats and tracking are updated and the abilities rows refresh; if it fails, the rune purchase
 * dialog opens.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.clickers.selection.LabelLocalizer;

class SpellCardClickListener extends ClickListener {

    final SpellCardScript owner;

    SpellCardClickListener(SpellCardScript owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (!owner.isAvailable(owner.spell.id)) {
            String message = LabelLocalizer.translate("TEXT_UNUSABLE_SPELL");
            owner.game.infoDialog.setMessage(message);
            owner.game.infoDialog.show();
        } else {
            if (owner.spell.external.equals("adBuddiz")) {
                // nothing to do for this spell here
            } else {
                if (owner.game.rageState.activeSpellCount() < 5) {
                    // startingCost reaches parseInt through its string form, so it must be a whole
                    // number within int range, written without a decimal point.
                    if (owner.wallet.spendRunes(Integer.parseInt(String.valueOf(owner.startingCost)))) {
                        owner.game.soundPlayer.play("Click");
                        owner.game.rageState.addSpell(owner.spell);
                        owner.game.game.stats.addSpellUses(1);
                        owner.buttonScript.markUsed();
                        owner.analytics.trackEvent("Rune Spent", new SpellSpendEventParams(this));
                        owner.game.tabsController.abilitiesTab.refreshBasicRows();
                    } else {
                        if (owner.game.farmingTooLongDialog.visible) {
                            owner.game.farmingTooLongDialog.hide();
                            owner.game.runePurchaseDialog.pendingHide = true;
                        }
                        owner.game.runePurchaseDialog.show();
                        owner.analytics.trackEvent("Rune Dialog Shown", new SpellCardRuneDialogEventParams(this));
                    }
                } else {
                    String message = LabelLocalizer.translateFormat("TEXT_DENY_SPELL_USE", 5);

                    owner.game.infoDialog.setMessage(message);
                    owner.game.infoDialog.show();
                }

            }
        }
    }
}
