/*
 * Offers one purse booster for sale through a buy button and, when the booster has a nonzero
 * runeCost, a rune button. The buy button either charges gold derived from the purse or starts a
 * store purchase for the booster's productId. Callers run setBooster before show: it sets the
 * labels, price, icons and button layout, and sets runeBuyActive, which show reads when it builds
 * navigation. Clicks go to ChestBuyListener, RuneBuyListener and ChestCloseListener, which call
 * back into startPulse, endPulse, logBoosterUsed and hide. For gold-priced boosters, act re-checks
 * every frame whether the player can afford the booster.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasSprite;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.billing.store.model.SkuDetails;
import com.gartevik.clickers.analytics.AnalyticsTracker;
import com.gartevik.clickers.data.PurseBoosterVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.gartevik.clickers.selection.NumberFormatter;
import com.gartevik.clickers.selection.TimeFormat;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

import java.math.BigDecimal;
import java.math.BigInteger;

public class ChestBoosterDialog extends BaseActorScript {
    PurseBoosterVO purseBooster;
    private LabelItem multiplierLabel;
    CompositeItem buyButton;
    private CompositeItem runicBuyButton;
    private SimpleButtonScript buyScript;
    private SimpleButtonScript runicBuyScript;
    private LabelItem costLabel;
    /**
     * Holds the gold price. It is null for store-priced boosters, which also stops act from
     * polling affordability.
     */
    private BigInteger price;
    ImageItem buyImage;
    /**
     * Set by refreshRuneBuy. setupInputGroups reads it to choose which buttons take part in
     * navigation.
     */
    private boolean runeBuyActive;
    private ItemNode buyBoosterGroup;
    private ItemNode buyBtnGroup;
    private ItemNode closeBtnGroup;
    private ItemNode runicBuyBtnGroup;
    final AnalyticsTracker analytics;

    public ChestBoosterDialog(GameStage stage, CompositeItem root) {
        super(stage);
        root.addScript(this);
        stage.addActor(root);
        analytics = stage.game.analytics;
    }

    @Override
    public void init(CompositeItem root) {
        super.init(root);
        multiplierLabel = root.getLabelById("multiplierLbl");

        buyButton = root.getCompositeById("buyBtn");
        buyImage = buyButton.getImageById("img");
        // The Y origin at half height makes the Y scaling in startPulse flip the image around its
        // vertical centre. The Y shift below subtracts half the scaled height, for example 40 / 2
        // * 0.5 = 10 for height 40 and scaleY 0.5.
        buyImage.setOriginY(buyImage.getHeight()/2);
        buyImage.setY(buyImage.getY()-(buyImage.getHeight() / 2 * (buyImage.getScaleY())));

        costLabel = buyButton.getLabelById("cost");


        buyScript = SimpleButtonScript.selfInit(buyButton);

        CompositeItem closeBtn = root.getCompositeById("closeBtn");
        SimpleButtonScript closeScript = SimpleButtonScript.selfInit(closeBtn);
        closeScript.addListener(new ChestCloseListener(this));

        buyScript.addListener(new ChestBuyListener(this));

        runicBuyButton = root.getCompositeById("runicBuyBtn");
        runicBuyScript = SimpleButtonScript.selfInit(runicBuyButton);

    }

    /**
     * The method is "gold", "money" or "rune", depending on which listener calls it.
     */
    void logBoosterUsed(String method, int boosterId) {
        analytics.trackEvent("Chest Booster Used", new ChestBoosterAnalytics(this, method, boosterId));
    }

    /**
     * Unlocks the buy button when gold plus purse gold is at least the price. BigDecimal.compareTo
     * returns 0 or 1 in that case. For example, gold 300 plus purse 200 against price 500 gives 0,
     * which enables the button. price must be non-null here, and act checks that before calling.
     */
    public void refreshBuyState() {
        BigDecimal money = game.gameState.getGold().add(game.gameState.getPurseGold());
        if(money.compareTo(new BigDecimal(price)) == 0 || money.compareTo(new BigDecimal(price)) == 1) {
            buyScript.getItem().setTouchable(Touchable.enabled);
            buyScript.getItem().setLayerVisibilty("locked", false);
        } else {
            buyScript.getItem().setTouchable(Touchable.disabled);
            buyScript.getItem().setLayerVisibilty("locked", true);
        }
    }

    /**
     * Undoes startPulse: it shows the button unlocked, removes the repeating action and makes the
     * button touchable again. scaleY is reset to a fixed 0.5f, not to the value read when the
     * pulse started.
     */
    final void endPulse(Action pulse, CompositeItem buyButton, ImageItem buyImage) {
        buyButton.setLayerVisibilty("locked", false);
        buyImage.removeAction(pulse);
        buyButton.setTouchable(Touchable.enabled);
        buyImage.setScaleY(0.5f);
    }

    /**
     * Flips the icon's Y scale to its negative over 0.7 s and back over 0.7 s, repeating until
     * endPulse removes the action. For example, 0.5 goes to -0.5 and back to 0.5 in each 1.4 s
     * cycle. The button is locked and untouchable meanwhile, so a second purchase cannot start.
     * The returned action is what endPulse needs to stop it.
     */
    Action startPulse(CompositeItem buyButton, ImageItem buyImage) {
        buyButton.setLayerVisibilty("locked", true);
        ScaleToAction flip = Actions.scaleTo(buyImage.getScaleX(), -buyImage.getScaleY(), 0.7f);
        ScaleToAction unflip = Actions.scaleTo(buyImage.getScaleX(), buyImage.getScaleY(), 0.7f);
        RepeatAction pulse = Actions.forever(new SequenceAction(flip, unflip));
        buyImage.addAction(pulse);
        buyButton.setTouchable(Touchable.disabled);
        return pulse;
    }

    public void setBooster(PurseBoosterVO pb) {
        this.purseBooster = pb;

        // id 5 gets the infinite text and description. Any other id shows "x" plus the multiplier,
        // such as "x5", and its duration.
        if(pb.id == 5) {
            multiplierLabel.setText(LabelLocalizer.translate("TEXT_INFINITE"));
            LabelItem descriptionLbl = item.getLabelById("descriptionLbl");
            LabelLocalizer.setTranslated(descriptionLbl, "TEXT_CHEST_BOOSTER_DESC_INFINITE");
        } else {
            multiplierLabel.setText("x"+pb.booster);
            LabelItem descriptionLbl = item.getLabelById("descriptionLbl");
            LabelLocalizer.setTranslatedWithArgs(descriptionLbl, "TEXT_CHEST_BOOSTER_DESC_N", TimeFormat.formatShortDuration(pb.duration));
        }


        // Store-priced boosters show the price and currency from the billing details. If no
        // details come back, three known product ids get fixed fallback text, and any other id
        // keeps the label's previous text. The button is unlocked here and price is set to null,
        // so act does not lock it again.
        if(pb.productId != null) {
            SkuDetails sku = game.game.billing.getProductDetails(pb.productId);
            if(sku != null) {
                costLabel.setText(sku.price + sku.currency);
            } else {
                if(pb.productId.equals("com.gartevik.clickers.5x_purse_booster")) {
                    costLabel.setText("0.99 USD");
                }
                if(pb.productId.equals("com.gartevik.clickers.10x_purse_booster")) {
                    costLabel.setText("1.99 USD");
                }
                if(pb.productId.equals("com.gartevik.clickers.infinite_purse_booster")) {
                    costLabel.setText("4.99 USD");
                }
            }

            buyScript.getItem().setTouchable(Touchable.enabled);
            buyScript.getItem().setLayerVisibilty("locked", false);
            price = null;

        } else {
            // price is the purse multiplied by costMultiplier, truncated by toBigInteger. For
            // example, a purse of 1234.5 with a multiplier of 0.5 gives 617.25, which becomes 617.
            // The button's lock state is not set here; act sets it on the next frame.
            price = game.gameState.getPurse().multiply(new BigDecimal(pb.costMultiplier)).toBigInteger();
            costLabel.setText(NumberFormatter.abbreviate(price.toString()));
        }

        //get image
        ImageItem img = item.getImageById("img");
        TextureAtlas.AtlasRegion r;
        // Uses the same rule as the selection dialog: multiplier 10 gets magicchest, and anything
        // else gets chest.
        if(pb.booster == 10) {
            r = game.sceneLoader.getRm().getTextureRegion("magicchest");
        } else {
            r = game.sceneLoader.getRm().getTextureRegion("chest");
        }
        img.setDrawable(new TextureRegionDrawable(new AtlasSprite(r)));


        //get image for buy button
        ImageItem img2 = item.getCompositeById("buyBtn").getImageById("img");
        TextureAtlas.AtlasRegion r2;
        if(pb.productId != null) {
            r2 = game.sceneLoader.getRm().getTextureRegion("dollar");
        } else {
            r2 = game.sceneLoader.getRm().getTextureRegion("Gold");
        }
        img2.setDrawable(new TextureRegionDrawable(new AtlasSprite(r2)));


        // Runs last so the button layout matches the booster just set.
        refreshRuneBuy();
    }

    /**
     * A runeCost of 0 means the booster has no rune route. Listeners are cleared before one is
     * added, so repeated setBooster calls do not stack RuneBuyListeners. Gold-priced boosters with
     * a rune cost show only the rune button, centred. Store-priced ones show both buttons: the
     * rune button's left edge sits 35 * mulX right of centre, and the buy button ends 35 * mulX to
     * its left. For example, with width 800, mulX 1 and button width 100, the rune button sits at
     * x 435 and the buy button at 435 - 100 - 35 = 300.
     */
    private void refreshRuneBuy() {
        if(purseBooster.runeCost != 0) {
            runeBuyActive = true;
            item.setLayerVisibilty("runicBuyButton", true);
            runicBuyButton.setTouchable(Touchable.enabled);
            ImageItem rimg = runicBuyButton.getImageById("img");
            LabelItem rcost = runicBuyButton.getLabelById("cost");

            rcost.setText(purseBooster.runeCost+" runes");

            runicBuyButton.clearListeners();
            runicBuyButton.addListener(new RuneBuyListener(this));

            if(purseBooster.productId == null) {
                buyButton.setVisible(false);
                runicBuyButton.setX(item.getWidth()/2-runicBuyButton.getWidth()/2);
            } else {
                buyButton.setVisible(true);
                runicBuyButton.setX(item.getWidth()/2+ game.sceneLoader.getRoot().mulX*35);
                buyButton.setX(runicBuyButton.getX()-buyButton.getWidth()- game.sceneLoader.getRoot().mulX*35);
            }
        } else {
            runeBuyActive = false;
            buyButton.setVisible(true);
            item.setLayerVisibilty("runicBuyButton", false);
            runicBuyButton.setTouchable(Touchable.disabled);
            buyButton.setX(item.getWidth()/2-buyButton.getWidth()/2);
        }
    }

    @Override
    public void act(float delta) {
        // Only gold-priced boosters poll, so the buy button unlocks as soon as gold plus purse
        // reaches the price.
        if(price != null) refreshBuyState();
    }

    @Override
    public void hide() {
        super.hide();

        // show creates fresh nodes every time, so hide removes the previous four from
        // game.multiplayer before clearing the active selection.
        if(game.game.viewport.layoutMode == 2) {
            if(buyBoosterGroup != null) {
                game.multiplayer.removeGroup(buyBoosterGroup);
                game.multiplayer.removeGroup(buyBtnGroup);
                game.multiplayer.removeGroup(runicBuyBtnGroup);
                game.multiplayer.removeGroup(closeBtnGroup);
                clearInputGroups();
            }
        }
    }

    @Override
    public void show() {
        super.show();

        if(game.game.viewport.layoutMode == 2) {
            setupInputGroups();
        }

        game.abilityDialog = this;
    }

    private void setupInputGroups() {
        buyBoosterGroup = new ItemNode("buyBoosterGroup", game.multiplayer);
        buyBtnGroup = new ItemNode("buyBoosterBuyBtnGroup", game.multiplayer);
        runicBuyBtnGroup = new ItemNode("buyBoosterRunicBuyBtnGroup", game.multiplayer);
        closeBtnGroup = new ItemNode("buyBoosterCloseBtnGroup", game.multiplayer);

        buyBoosterGroup.addChild(buyBtnGroup);
        buyBoosterGroup.addChild(runicBuyBtnGroup);
        buyBoosterGroup.addChild(closeBtnGroup);

        buyBtnGroup.setItem(buyButton);
        runicBuyBtnGroup.setItem(runicBuyButton);
        closeBtnGroup.setItem(closeButton.getItem());

        // There are three layouts. If both buttons are visible, buy and rune point to each other
        // and to close. If only the rune button is visible, rune and close point only to each
        // other. Without a rune route, buy and close point only to each other.
        if(runeBuyActive) {
            buyBtnGroup.setSlots(runicBuyBtnGroup, closeBtnGroup, runicBuyBtnGroup, closeBtnGroup);
            if(buyButton.isVisible()) {
                runicBuyBtnGroup.setSlots(buyBtnGroup, closeBtnGroup, buyBtnGroup, closeBtnGroup);
                closeBtnGroup.setSlots(buyBtnGroup, buyBtnGroup, buyBtnGroup, buyBtnGroup);

                // The group passed to setActiveGroup is the one focus starts on: buy when visible,
                // otherwise the rune button.
                game.multiplayer.setActiveGroup(buyBtnGroup);
            } else {
                runicBuyBtnGroup.setSlots(closeBtnGroup, closeBtnGroup, closeBtnGroup, closeBtnGroup);
                closeBtnGroup.setSlots(runicBuyBtnGroup, runicBuyBtnGroup, runicBuyBtnGroup, runicBuyBtnGroup);

                game.multiplayer.setActiveGroup(runicBuyBtnGroup);
            }
        } else {
            buyBtnGroup.setSlots(closeBtnGroup, closeBtnGroup, closeBtnGroup, closeBtnGroup);
            closeBtnGroup.setSlots(buyBtnGroup, buyBtnGroup, buyBtnGroup, buyBtnGroup);

            game.multiplayer.setActiveGroup(buyBtnGroup);
        }
    }

    private void clearInputGroups() {
        if(buyBoosterGroup != null) {
            game.multiplayer.clearActive();
        }
    }

}
