package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.billing.core.BillingManager;

class AdventureUnlockListener extends ClickListener {
    final AdventureDialog owner;

    AdventureUnlockListener(AdventureDialog adventureDialog) {
        this.owner = adventureDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // When pay mode index 0 is set, the unlock is bought through billing with a failure
        // listener. Otherwise runes are spent, and if they are short the rune store opens.
        if (this.owner.game.game.saveData.adventurePayMode[0]) {
            this.owner.game.game.billing.addListener(new PurchaseFailureListener(this));
            BillingManager billing = this.owner.game.game.billing;
            billing.purchase("com.gartevik.clickers.adventure_1");
        } else if (this.owner.game.gameState.spendRunes(this.owner.cost)) {
            this.owner.game.game.saveData.adventures[this.owner.selectedAdventure].unlocked = true;
            this.owner.game.gameState.saveNow();
            this.owner.handlePlayTap(event);
            this.owner.game.game.analytics.trackEvent("adventureAoIUnlock");
            this.owner.hide();
        } else {
            this.owner.game.runePurchaseDialog.show();
        }
        event.handle();
    }
}
