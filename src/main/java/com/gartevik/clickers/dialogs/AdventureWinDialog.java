/*
 * Shows the reward of the adventure at game.adventureIndex. init wires the close button and loads
 * a background texture from a folder named by the viewport's resolution entry. Each show refills
 * the reward spell icon and level count and plays a sound. In layoutMode 2, a two-button group is
 * built on the first show and made active, and hide clears it. The close listener hides the dialog
 * and calls leaveAdventure.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.gartevik.clickers.selection.LabelLocalizer;

/**
 * Dialog shown after an adventure win. It shows the reward spell icon and level count, and closing
 * it calls leaveAdventure.
 */
public class AdventureWinDialog extends BaseActorScript {

	/**
	 * Button found by id closeBtn, distinct from closeButton; the two are paired in the button
	 * groups.
	 */
	private SimpleButtonScript closeButton2;
	private ItemNode winGroup;

	public AdventureWinDialog(GameStage stage, CompositeItem dialog) {
		super(stage);
		dialog.addScript(this);
		stage.addActor(dialog);

	}

	@Override
	public void init(CompositeItem item) {
		super.init(item);

		closeButton2 = SimpleButtonScript
				.selfInit(item.getCompositeById("closeBtn"));
		addCloseListener();
		// The path is built from the resolution entry name; for example, a name X gives
		// X/adventure2/adventure2Bg.jpg. A new texture is created on each init.
		Texture texture = new Texture(com.badlogic.gdx.Gdx.files.internal(game.game.viewport.resolutionEntry.name + "/adventure2/adventure2Bg.jpg"));
		CompositeItem composite = item.getCompositeById("content");
		ImageItem image = composite.getImageById("artImage");
		image.setDrawable(new Image(texture).getDrawable());
	}

	protected void addCloseListener() {
		closeButton2
				.addListener(new AdventureWinClickListener(this));
	}

	@Override
	public void show() {
		super.show();
		// Content is refilled on every show, so it follows the current game.adventureIndex.
		fillContent();
		game.soundPlayer.play("AdventuresWinShow");
		// Button groups are used only when layoutMode is 2. They are built once, on the first
		// such show, and reused after that.
		if (game.game.viewport.layoutMode == 2) {
			if (winGroup == null) {
				buildButtonGroups();
			}
			game.multiplayer.setActiveGroup(winGroup);
		}
	}

	@Override
	public void hide() {
		super.hide();
		// hideWinDialog calls clearActive only if the groups were ever built.
		if (game.game.viewport.layoutMode == 2) {
			hideWinDialog();
		}
	}

	private void fillContent() {
		// Reads the adventure from game.adventureIndex rather than from any stored index.
		int index = game.adventureIndex;
		int rewardSpellId = game.saveData.adventures.get(index).rewardSpellId;
		String spellGraph = game.saveData.getSpellById(rewardSpellId).graphic;
		TextureRegion region = game.sceneLoader.getRm()
				.getTextureRegion(spellGraph);
		com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable drawable = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(
				new com.badlogic.gdx.graphics.g2d.Sprite(region));
		ImageItem image = item.getCompositeById("content").getImageById("spellIcon");
		image.setDrawable(drawable);

		LabelItem label = item.getCompositeById("content").getLabelById("levelText");
		// The level count is the adventure's number of locations, formatted through
		// TEXT_COUNT_LEVELS.
		label.setText(LabelLocalizer.translateFormat("TEXT_COUNT_LEVELS", ""
				+ game.saveData.adventures.get(index).locations.size()));

	}

	final void closeDialog() {
		game.leaveAdventure();
	}

	/**
	 * Builds a root with two children, okBtnGroup on closeButton2 and closeBtnGroup on
	 * closeButton. All four slots of each child lead to the other.
	 */
	private void buildButtonGroups() {
		winGroup = new ItemNode("adventures2WinDialogGroup",
				game.multiplayer);
		ItemNode okBtnGroup = new ItemNode(
				"adventures2WinDialogOkBtnGroup", game.multiplayer);
		ItemNode closeBtnGroup = new ItemNode(
				"adventures2WinDialogCloseBtnGroup", game.multiplayer);

		winGroup.addChild(okBtnGroup);
		winGroup.addChild(closeBtnGroup);

		okBtnGroup.setItem(closeButton2.getItem());
		closeBtnGroup.setItem(closeButton.getItem());

		okBtnGroup.setSlots(closeBtnGroup, closeBtnGroup, closeBtnGroup,
				closeBtnGroup);
		closeBtnGroup.setSlots(okBtnGroup, okBtnGroup,
				okBtnGroup, okBtnGroup);

	}

	private void hideWinDialog() {
		if (winGroup != null) {
			game.multiplayer.clearActive();
		}
	}

}
