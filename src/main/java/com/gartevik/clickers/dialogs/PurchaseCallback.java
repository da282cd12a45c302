/*
 * Receives the billing result for one store purchase of a chest booster. Completion hides the
 * dialog, refreshes tabs, stops the pulse, unregisters the callback and logs "money". An error
 * hides the dialog, shows a retry message, stops the pulse and unregisters. Neither path calls
 * activateBooster here.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.billing.store.BillingListener;

class PurchaseCallback extends BillingListener {
    final ChestBuyListener chestBuyListener;
    final Action pulse;

    PurchaseCallback(ChestBuyListener chestBuyListener, Action pulse) {
        this.chestBuyListener = chestBuyListener;
        this.pulse = pulse;
    }

    @Override
    public void onPurchaseComplete(String sku) {
        chestBuyListener.chestBoosterDialog.hide();
        chestBuyListener.chestBoosterDialog.game.refreshTabs();
        chestBuyListener.chestBoosterDialog.endPulse(pulse, chestBuyListener.chestBoosterDialog.buyButton, chestBuyListener.chestBoosterDialog.buyImage);

        // Unregisters so that this callback handles only the purchase it was created for. Each
        // click registers its own callback.
        chestBuyListener.chestBoosterDialog.game.game.billing.removeListener(this);
        chestBuyListener.chestBoosterDialog.logBoosterUsed("money", chestBuyListener.chestBoosterDialog.purseBooster.id);
    }

    @Override
    public void onPurchaseError(Error error) {
        chestBuyListener.chestBoosterDialog.hide();
        // A hard-coded message that does not go through LabelLocalizer.
        chestBuyListener.chestBoosterDialog.game.infoDialog.setMessage("Something went wrong \n try again");
        chestBuyListener.chestBoosterDialog.game.infoDialog.show();

        chestBuyListener.chestBoosterDialog.endPulse(pulse, chestBuyListener.chestBoosterDialog.buyButton, chestBuyListener.chestBoosterDialog.buyImage);

        chestBuyListener.chestBoosterDialog.game.game.billing.removeListener(this);
    }
}
