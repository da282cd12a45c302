/*
 * Dialog offering a key for the current dungeon, priced in runes. show refreshes the price label
 * and, when layoutMode is 2, activates a cached two-node selection group. act locks the key button
 * each frame while runes fall short of the fee, and DungeonKeyBuyListener performs the purchase.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.gartevik.clickers.selection.NumberFormatter;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

import java.math.BigDecimal;

public class DungeonKeyDialog extends BaseActorScript {
	private final LabelItem costLabel;
	public SimpleButtonScript keyButton;
	private ItemNode dialogGroup;

	public DungeonKeyDialog(GameStage game, CompositeItem item) {
		super(game);
		item.addScript(this);
		game.addActor(item);

		costLabel = this.item.getCompositeById("keyBtn").getLabelById("cost");
	}

	/**
	 * Called on each show, so the label follows whichever dungeon is current at that moment; the
	 * fee string is abbreviated before it is put into TEXT_RUNES_N.
	 */
	private void updateCostLabel() {
		LabelLocalizer
				.setTranslatedWithArgs(costLabel, "TEXT_RUNES_N", NumberFormatter.abbreviate(game.gameState.getCurrentDungeon().fee));
	}

	@Override
	public void init(CompositeItem item) {
		super.init(item);
		keyButton = SimpleButtonScript.selfInit(item.getCompositeById("keyBtn"));
		keyButton.addListener(new DungeonKeyBuyListener(this));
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
		updateCostLabel();

		if (game.game.viewport.layoutMode == 2) {
			// Nodes are built on the first show in this layout and reused afterwards.
			if (dialogGroup == null) {
				buildDialog();
			}

			game.multiplayer.setActiveGroup(dialogGroup);
		}

		game.abilityDialog = this;
	}

	private void buildDialog() {
		dialogGroup = new ItemNode("getDungeonKeyDialogGroup", game.multiplayer);

		ItemNode getKeyBtnGroup = new ItemNode("getDungeonDialogGetKeyBtnGroup", game.multiplayer);
		ItemNode closeBtnGroup = new ItemNode("getDungeonDialogCloseBtnGroup", game.multiplayer);

		dialogGroup.addChild(getKeyBtnGroup);
		dialogGroup.addChild(closeBtnGroup);

		getKeyBtnGroup.setItem(keyButton.getItem());
		closeBtnGroup.setItem(closeButton.getItem());

		getKeyBtnGroup.setSlots(closeBtnGroup, closeBtnGroup, closeBtnGroup, closeBtnGroup);
		closeBtnGroup.setSlots(getKeyBtnGroup, getKeyBtnGroup, getKeyBtnGroup, getKeyBtnGroup);
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if (visible) {
			// fee is parsed as a BigDecimal and truncated by intValue, so a fee of "12.7" counts
			// as 12; with 8 runes against a fee of 10, the button gets the locked layer and stops
			// taking touches.
			if (game.gameState.getRunes() < new BigDecimal(game.gameState.getCurrentDungeon().fee).intValue()) {
				keyButton.getItem().setLayerVisibilty("locked", true);
				keyButton.getItem().setTouchable(Touchable.disabled);
			} else {
				keyButton.getItem().setLayerVisibilty("locked", false);
				keyButton.getItem().setTouchable(Touchable.enabled);
			}
		}
	}

	private void closeDialog() {
		if (dialogGroup != null) {
			game.multiplayer.clearActive();
		}
	}
}
