/*
 * Pack-button click handler that allows only one purchase at a time across all packs, through the
 * static flag in RunePurchaseDialog.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.billing.core.BillingManager;
import com.gartevik.clickers.game.GameStage;
import com.uwsoft.editor.renderer.actor.ImageItem;

class RunePackClickListener extends PurchaseClickListener {
    final RunePackButton pack;

    RunePackClickListener(RunePackButton runePackButton, GameStage owner, BillingManager shop, ImageItem costImage) {
        super(owner, shop, costImage);
        this.pack = runePackButton;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (RunePurchaseDialog.purchaseEnabled) {
            super.clicked(event, x, y);
            // The flag is cleared before purchase(), so a callback that turns it back on during
            // that call is not overwritten afterwards.
            RunePurchaseDialog.purchaseEnabled = false;
            pack.shop.purchase(pack.productId);
        }
    }
}
