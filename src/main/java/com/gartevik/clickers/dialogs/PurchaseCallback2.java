/*
 * Handles the billing result of one rune-pack purchase started by a PurchaseClickListener. On
 * success or failure it stops the cost image's pulse, sets its vertical scale to 0.5, unregisters
 * itself from billing and turns the shared static purchase flag back on. Failure also hides the
 * rune store and shows an info dialog with an error message.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.billing.core.PurchaseListener;

class PurchaseCallback2 extends PurchaseListener {
    final PurchaseClickListener parent;
    final Action action;

    PurchaseCallback2(PurchaseClickListener purchaseClickListener, Action action) {
        this.parent = purchaseClickListener;
        this.action = action;
    }

    @Override
    public void transactionCompleted(String str) {
        Gdx.app.debug("com.gartevik.clickers.ui.RunePurchaseDialog", "transactionCompleted : " + str);
        // The repeating action is removed before the scale is set, or it would keep overwriting
        // the value.
        this.parent.costImage.removeAction(this.action);
        this.parent.costImage.setScaleY(0.5f);
        this.parent.billing.removeListener(this);
        RunePurchaseDialog.purchaseEnabled = true;
    }

    @Override
    public void transactionFailed(Error error) {
        this.parent.dialog.runePurchaseDialog.hide();
        this.parent.dialog.infoDialog.setMessage("Something went wrong \n try again");
        this.parent.dialog.infoDialog.show();
        Gdx.app.debug("com.gartevik.clickers.ui.RunePurchaseDialog", "transactionFailed : " + error);
        this.parent.costImage.removeAction(this.action);
        this.parent.costImage.setScaleY(0.5f);
        this.parent.billing.removeListener(this);
        RunePurchaseDialog.purchaseEnabled = true;
    }
}
