/*
 * Binds one rune-pack composite to a billing product. It fills in the localized rune count and the
 * store price, prepares the cost image for flipping, and attaches the click listener that starts
 * the purchase.
 */
package com.gartevik.clickers.dialogs;

import com.billing.core.BillingManager;
import com.billing.core.model.ProductInfo;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;

class RunePackButton {
    final BillingManager shop;
    final String productId;
    private final CompositeItem pack;
    private GameStage owner;
    private int runeCount;
    private LabelItem costLabel;
    private LabelItem nameLabel;
    private ImageItem costImage;

    public RunePackButton(GameStage game, CompositeItem composite, BillingManager shop, String productId) {
        this.pack = composite;
        this.shop = shop;
        this.productId = productId;
        this.owner = game;
        // The rune count comes from the game config for this product id, not from billing.
        this.runeCount = game.game.gameConfig.getProductCountByProductId(productId);
        setupView();
    }

    private void setupView() {
        this.costLabel = this.pack.getLabelById("cost");
        this.nameLabel = this.pack.getLabelById("name");
        LabelLocalizer.setTranslatedWithArgs(this.nameLabel, "TEXT_RUNES_N", this.runeCount + "");
        ProductInfo info = this.shop.getProductInfo(this.productId);
        // With no product info from billing, the cost label keeps whatever text the layout gave
        // it.
        if (info != null) {
            this.costLabel.setText(info.price + " " + info.currencyCode);
        }
        this.costImage = this.pack.getImageById("costImg");
        // Putting the origin at mid-height makes the scaleY flip pivot around the image's centre.
        // The next line then lowers the image by half its scaled height; for example, height 40 at
        // scaleY 0.5 moves it down by 10.
        this.costImage.setOriginY(this.costImage.getHeight() / 2.0f);
        this.costImage.setY(this.costImage.getY() - ((this.costImage.getHeight() / 2.0f) * this.costImage.getScaleY()));
        this.pack.addListener(new RunePackClickListener(this, this.owner, this.shop, this.costImage));
    }

    public CompositeItem getPack() {
        return this.pack;
    }
}
