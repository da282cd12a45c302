/*
 * Buy click handler. In money pay mode it registers a BuyPurchaseCallback and starts the store
 * purchase. In rune mode it spends runeCost; if that succeeds it unlocks selectedAdventure, saves,
 * goes through checkAndPurchase and hides the dialog, otherwise it opens the rune purchase dialog.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BuyButtonListener extends ClickListener {
	final AdventureDialog2 dialog;

	BuyButtonListener(AdventureDialog2 curDialog) {
		dialog = curDialog;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (dialog.game.game.saveData.adventurePayMode[1])
		{
			// collect on the purchase callback
			dialog.game.game.billing.addListener(new BuyPurchaseCallback(this));
			// purchase the adventure product
			dialog.game.game.billing.purchase("com.gartevik.clickers.adventure_2");
		} else {
			// check if we have enough runes and unlock the adventure
			if (dialog.game.gameState.spendRunes(dialog.runeCost)) {
				dialog.game.game.saveData
						.adventures[dialog.selectedAdventure].unlocked = true;
				dialog.game.gameState.saveNow();
				dialog.checkAndPurchase(event);
				dialog.game.game.analytics.trackEvent("adventureMLUnlock");
				dialog.hide();
			} else {
				dialog.game.runePurchaseDialog.show();
			}
		}
		event.handle();
	}
}
