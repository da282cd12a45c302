/*
 * Handles the result of an ad offered for a spell: showAd shows a completion message, adds the
 * owner's spell to the rage state, marks the external button used and refreshes the tabs.
 */
package com.gartevik.clickers.ui;

import com.gartevik.clickers.ads.AdCallback;
import com.gartevik.clickers.selection.LabelLocalizer;

class AdBuddizCallback implements AdCallback {
    final ExternalButtonClickListener owner;

    AdBuddizCallback (ExternalButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void showAd() {
        owner.spellScript.game.infoDialog.setMessage(LabelLocalizer.translate("TEXT_ADBUDDIZ_COMPLETE"));
        owner.spellScript.game.infoDialog.show();
        // The spell is granted only here, so a failed ad never adds it.
        owner.spellScript.game.rageState.addSpell(owner.spellScript.spell);
        owner.spellScript.externalScript.markUsed();
        owner.spellScript.game.refreshTabs();
    }

    @Override
    public void onAdFailed() {
        owner.spellScript.game.infoDialog.setMessage(LabelLocalizer.translate("TEXT_ADBUDDIZ_NOT_AVAILABLE"));
        owner.spellScript.game.infoDialog.show();
    }
}
