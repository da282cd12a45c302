/*
 * Base click handler for paid buttons: a click starts an endless flip on the cost image and
 * registers a PurchaseCallback2 that holds that same action, so the callback can later remove
 * exactly that animation. It starts no purchase itself; a subclass calls up to it and then buys.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.billing.core.BillingManager;
import com.gartevik.clickers.game.GameStage;
import com.uwsoft.editor.renderer.actor.ImageItem;

class PurchaseClickListener extends ClickListener {
    final BillingManager billing;
    final ImageItem costImage;
    GameStage dialog;

    public PurchaseClickListener(GameStage game, BillingManager shop, ImageItem costImage) {
        this.billing = shop;
        this.costImage = costImage;
        this.dialog = game;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Action rotateAction = createPulseAction();
        this.billing.addListener(new PurchaseCallback2(this, rotateAction));
    }

    // Keeps flipping the cost image vertically while the purchase is pending
    private Action createPulseAction() {
        // The start scales are read once, when the action is built, and each half of the flip
        // lasts 0.7 s; with scaleY 0.5 the image goes to -0.5 and back once every 1.4 s.
        com.badlogic.gdx.scenes.scene2d.actions.RepeatAction rotateAction = Actions.forever(new com.badlogic.gdx.scenes.scene2d.actions.SequenceAction(Actions.scaleTo(this.costImage.getScaleX(), -this.costImage.getScaleY(), 0.7f), Actions.scaleTo(this.costImage.getScaleX(), this.costImage.getScaleY(), 0.7f)));
        this.costImage.addAction(rotateAction);
        return rotateAction;
    }
}
