/*
 * Billing listener for restoring purchases from settings: each restored SKU re-applies its unlock
 * on gameState, and when restoring finishes the listener removes itself from billing.
 */
package com.gartevik.clickers.dialogs;

import com.billing.core.BillingListener;

class PurchaseCallback3 extends BillingListener {

    final PurchaseClickListener2 clickListener;

    PurchaseCallback3(PurchaseClickListener2 clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public void onPurchaseRestored(String sku) {
        // SKUs are matched exactly; the two adventure SKUs map to adventure indices 0 and 1, and
        // any other SKU is ignored.
        if(sku.equals("com.gartevik.clickers.infinite_purse_booster")){
            clickListener.screen.context.gameState.enableChestInfinite();
        } else if(sku.equals("com.gartevik.clickers.adventure_1")){
            clickListener.screen.context.gameState.unlockAdventure(0);
        } else if(sku.equals("com.gartevik.clickers.adventure_2")){
            clickListener.screen.context.gameState.unlockAdventure(1);
        }
    }

    @Override
    public void onRestoreFinished() {
        // Detaching here stops this instance from hearing later billing events; each click of
        // PurchaseClickListener2 registers a fresh one.
        clickListener.screen.context.game.billing.removeListener(this);
    }

}
