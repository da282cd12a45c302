/*
 * Handles a click on the buy button. For a store product it starts the pulse, registers a
 * PurchaseCallback that holds the pulse and requests the purchase. For gold it spends the
 * recomputed cost and, on success, activates the booster, hides the dialog, refreshes tabs and
 * logs "gold".
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.math.BigDecimal;

class ChestBuyListener extends ClickListener{
    final ChestBoosterDialog chestBoosterDialog;

    ChestBuyListener(ChestBoosterDialog chestBoosterDialog) {
        this.chestBoosterDialog = chestBoosterDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if(chestBoosterDialog.purseBooster.productId != null) {

            // The returned action is kept in the callback so that endPulse can stop it when
            // billing reports back.
            Action pulse = chestBoosterDialog.startPulse(chestBoosterDialog.buyButton, chestBoosterDialog.buyImage);

            //make purchase
            PurchaseCallback callback = new PurchaseCallback(this, pulse);
            // The callback is added before purchase is called, and it removes itself on completion
            // or error. Each click adds a new one.
            chestBoosterDialog.game.game.billing.addListener(callback);
            chestBoosterDialog.game.game.billing.purchase(chestBoosterDialog.purseBooster.productId);

        } else {
            // The cost is recomputed from the current purse instead of the cached price. If
            // spendGold fails, nothing happens and the dialog stays open.
            if (chestBoosterDialog.game.gameState.spendGold(new BigDecimal(chestBoosterDialog.game.gameState.getPurse().multiply(new BigDecimal(chestBoosterDialog.purseBooster.costMultiplier)).toBigInteger()))) {
                // The success branch logs last, so the analytics map reads the runes and level
                // after the gold is spent and the booster is active.
                chestBoosterDialog.game.soundPlayer.play("Buy");
                chestBoosterDialog.game.gameState.activateBooster(chestBoosterDialog.purseBooster);
                chestBoosterDialog.hide();
                chestBoosterDialog.game.refreshTabs();

                chestBoosterDialog.logBoosterUsed("gold", chestBoosterDialog.purseBooster.id);
            }
        }
    }
}
