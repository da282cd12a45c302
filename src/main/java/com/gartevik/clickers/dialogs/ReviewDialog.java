/*
 * Rating prompt with rate, poor and close buttons. Each show logs a Review Dialog Shown event and,
 * when layoutMode is 2, activates a cached selection group. ReviewRateListener opens the store
 * through the social callback, and the poor button's handler is ReviewDialogListener.
 */
package com.gartevik.clickers.dialogs;

import com.gartevik.clickers.analytics.AnalyticsTracker;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.gartevik.clickers.selection.UiCallback;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class ReviewDialog extends BaseActorScript {
	final AnalyticsTracker analytics;
	int clickCount = 0;
	private SimpleButtonScript rateButton;
	private SimpleButtonScript poorButton;

	private ItemNode dialogGroup;

	public ReviewDialog(GameStage game, CompositeItem item) {
		super(game);
		item.addScript(this);
		game.addActor(item);

		// Tracker taken once at construction and reached by ReviewRateListener through this field.
		analytics = game.game.analytics;
	}

	@Override
	public void init(CompositeItem item) {
		super.init(item);

		// socialCallback is read at init and handed to the rate listener, which calls it on click.
		UiCallback rateCallback = game.game.socialCallback;

		rateButton = SimpleButtonScript.selfInit(item.getCompositeById("rateBtn"));
		poorButton = SimpleButtonScript.selfInit(item.getCompositeById("poorBtn"));

		rateButton.addListener(new ReviewRateListener(this, rateCallback));
		poorButton.addListener(new ReviewDialogListener(this));
	}

	@Override
	public void hide() {
		super.hide();

		if (game.game.viewport.layoutMode == 2) {
			closeDialog();
		}
	}

	@Override
	public void show() {
		super.show();

		if (game.game.viewport.layoutMode == 2) {
			if (dialogGroup == null) {
				// Nodes are built once, on the first show in this layout.
				buildDialog();
			}

			game.multiplayer.setActiveGroup(dialogGroup);
		}

		game.abilityDialog = this;
		analytics.trackEvent("Review Dialog Shown", new ReviewShownParams(this));
	}

	private void buildDialog() {
		dialogGroup = new ItemNode("reviewDialogGroup", game.multiplayer);

		ItemNode rateBtnGroup = new ItemNode("reviewDialogRateBtnGroup", game.multiplayer);
		ItemNode poorBtnGroup = new ItemNode("reviewDialogPoorBtnGroup", game.multiplayer);
		ItemNode closeBtnGroup = new ItemNode("reviewDialogCloseBtnGroup", game.multiplayer);

		dialogGroup.addChild(rateBtnGroup);
		dialogGroup.addChild(poorBtnGroup);
		dialogGroup.addChild(closeBtnGroup);

		rateBtnGroup.setItem(rateButton.getItem());
		poorBtnGroup.setItem(poorButton.getItem());
		closeBtnGroup.setItem(closeButton.getItem());

		// Rate and poor swap through the first and third slots, their second and fourth slots go
		// to close, and close leads to rate from every slot.
		rateBtnGroup.setSlots(poorBtnGroup, closeBtnGroup, poorBtnGroup, closeBtnGroup);
		poorBtnGroup.setSlots(rateBtnGroup, closeBtnGroup, rateBtnGroup, closeBtnGroup);
		closeBtnGroup.setSlots(rateBtnGroup, rateBtnGroup, rateBtnGroup, rateBtnGroup);
	}

	private void closeDialog() {
		if (dialogGroup != null) {
			game.multiplayer.clearActive();
		}
	}
}
