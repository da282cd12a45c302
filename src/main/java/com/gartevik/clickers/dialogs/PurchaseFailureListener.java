/*
 * Billing listener for an adventure purchase. Any purchase result only detaches it. On error it
 * hides owner.owner, shows infoDialog with a retry message and then detaches.
 */
package com.gartevik.clickers.dialogs;

import com.billing.core.BillingListener;

class PurchaseFailureListener extends BillingListener {

    final AdventureUnlockListener owner;

    PurchaseFailureListener(AdventureUnlockListener owner) {

        this.owner = owner;
    }


    @Override
    public void onPurchaseResult(String reason) {
        owner.owner.game.game.billing.removeListener(this);
    }

    @Override
    public void onPurchaseError(Error error) {
        owner.owner.hide();
        owner.owner.game.infoDialog.setMessage("Something went wrong \n try again");
        owner.owner.game.infoDialog.show();
        owner.owner.game.game.billing.removeListener(this);
    }

}
