/*
 * Shows a quest reward as an icon and a value: gold rewards as a multiple of purse capacity, rune
 * rewards as a count. setReward stores the reward and shows the dialog, and each show rebuilds the
 * view from the stored reward.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.gartevik.clickers.data.QuestRewardVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.NumberFormatter;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

import java.math.BigDecimal;

public class QuestRewardDialog extends BaseActorScript {
	private SimpleButtonScript okButton;

	private QuestRewardVO reward;

	public QuestRewardDialog(GameStage game, CompositeItem item) {
		super(game);
		item.addScript(this);
		game.addActor(item);
	}

	@Override
	public void init(CompositeItem item) {
		super.init(item);

		okButton = SimpleButtonScript.selfInit(item.getCompositeById("okBtn"));

		bindListeners();
	}

	public void setReward(QuestRewardVO reward) {
		this.reward = reward;

		show();
	}

	@Override
	public void show() {
		super.show();

		updateView();
	}

	private void updateView() {
		LabelItem valueLabel = item.getLabelById("value");
		ImageItem iconImage = item.getImageById("icon");

		// Both are made visible first so an earlier null reward doesn't leave them hidden; a
		// reward with neither goldMul nor runes positive keeps the earlier text and icon.
		iconImage.setVisible(true);
		valueLabel.setVisible(true);
		if (reward == null) {
			iconImage.setVisible(false);
			valueLabel.setVisible(false);
		} else if (reward.goldMul > 0) {
			valueLabel.setText(NumberFormatter
					.abbreviate(game.gameState.getPurseCapacity().multiply(BigDecimal.valueOf(reward.goldMul))));
			SpriteDrawable iconDrawable = new SpriteDrawable(new Sprite(game.sceneLoader.getRm().getTextureRegion("fullChest")));
			iconImage.setDrawable(iconDrawable);
		} else if (reward.runes > 0) {
			valueLabel.setText(String.valueOf(reward.runes));
			SpriteDrawable iconDrawable = new SpriteDrawable(new Sprite(game.sceneLoader.getRm().getTextureRegion("rune")));
			iconImage.setDrawable(iconDrawable);
		}
	}

	protected void bindListeners() {
		okButton.addListener(new QuestRewardOkListener(this));
	}
}
