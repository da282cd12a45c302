/*
 * One-shot billing listener: both outcomes unregister it from billing, so each purchase attempt
 * needs a new instance. On error it also hides the adventure dialog and shows an info message.
 */
package com.gartevik.clickers.dialogs;

import com.payment.billing.PurchaseListener;

class BuyPurchaseCallback extends PurchaseListener {
	final BuyButtonListener parentListener;

	BuyPurchaseCallback(BuyButtonListener curListener) {
		parentListener = curListener;
	}

	@Override
	public void onSuccess(String result) {
		parentListener.dialog.game.game.billing.removeListener(this);

	}

	@Override
	public void onError(Error error) {
		parentListener.dialog.hide();
		parentListener.dialog.game.infoDialog.setMessage("Something went wrong \n try again");
		parentListener.dialog.game.infoDialog.show();

		parentListener.dialog.game.game.billing.removeListener(this);
	}

}
