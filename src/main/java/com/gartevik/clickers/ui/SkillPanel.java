/*
 * Drives one companion skill row, showing its name, description, cost and image. It puts the row
 * in one of four states: bought, buyable, locked or coming soon. init binds the composite and its
 * buy button; refresh then rebuilds every label and the state from the SkillVO, the provider's
 * index and its unlock flags. BuyButtonListener calls refresh again after each click, and
 * updateBuyButton greys the button when gold plus purse gold falls short of the cost.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.gartevik.clickers.data.CompanionVO;
import com.gartevik.clickers.data.SkillVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.gartevik.clickers.selection.NumberFormatter;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.script.IScript;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

import java.math.BigDecimal;

public class SkillPanel implements IScript {

	private CompositeItem panel;
	private SimpleButtonScript buyButton;
	private int index;

	CompanionProvider provider;
	SkillVO skill;
	private CompanionVO companion;
	public boolean bought;
	public boolean locked;
	GameStage game;

	public SkillPanel(CompanionProvider panel, SkillVO skill, int index) {
		this.index = index;
		this.provider = panel;
		this.skill = skill;
		this.companion = panel.getCompanion();
		game = panel.getGame();
	}

	@Override
	public void init(CompositeItem item) {
		this.panel = item;
		buyButton = SimpleButtonScript.selfInit(panel.getCompositeById("buyBtn"));
		buyButton.addListener(new BuyButtonListener(this));
		refresh();
	}

	public void refresh(){
		CompositeItem skillItem = panel.getCompositeById("skill");
		ImageItem skillImage = skillItem.getImageById("skillImg");
		panel.getLabelById("skillName").setText(skill.name);
		panel.getLabelById("skillDesc").setText(skill.description);
		panel.getCompositeById("buyBtn").getLabelById("skillCost").setText(NumberFormatter.abbreviate(skill.cost));

		TextureRegion textureRegion = game.sceneLoader.getRm().getTextureRegion(skill.graphicId);
		SpriteDrawable image = new SpriteDrawable(new Sprite(textureRegion));
		skillImage.setDrawable(image);
		skillImage.setWidth(textureRegion.getRegionWidth());
		skillImage.setHeight(textureRegion.getRegionHeight());
		// Centers the image in the skill slot using its scaled size; e.g. slot width 100, region
		// width 40 and scale 1 give x = 50 - 20 = 30.
		skillImage.setX(skillItem.getWidth() / 2 - skillImage.getWidth() * skillImage.getScaleX() / 2);
		skillImage.setY(skillItem.getHeight() / 2 - skillImage.getHeight() * skillImage.getScaleY() / 2);

		// The button starts hidden and untouchable; applyState shows it again only for a skill
		// that is neither bought nor locked.
		panel.getCompositeById("buyBtn").setVisible(false);
		panel.getCompositeById("buyBtn").setTouchable(Touchable.disabled);

		LabelLocalizer.setTranslated(panel.getCompositeById("buyBtn").getLabelById("text"), "TEXT_BUY");
		LabelLocalizer.setTranslatedWithArgs(panel.getLabelById("requiredLevel"), "TEXT_REQUIRED_LEVEL_N", skill.lockLvl+"");
		LabelLocalizer.setTranslated(panel.getLabelById("needText"), "TEXT_NEED");
		LabelLocalizer.setTranslatedWithArgs(panel.getLabelById("reqLbl"), "LABEL_LVL_N", skill.lockLvl+"");
		LabelLocalizer.setTranslated(panel.getLabelById("learnedLbl"), "TEXT_SKILL_LEARNED");

		locked = false;
		boolean comingSoon = false;
		// A skill above the provider's index is locked. It counts as coming soon when it is the
		// first skill, or when the skill before it is already reachable. Example: index 5 and lock
		// levels 3, 8, 12 make the second skill coming soon and the third plain locked.
		if (skill.lockLvl > provider.getIndex()) {
			locked = true;
			if (index == 0) {
				comingSoon = true;
			}else {
				CompanionVO previousCompanion = provider.getCompanion();
				SkillVO previousSkill = previousCompanion.skills.get(index - 1);
				if (previousSkill.lockLvl <= provider.getIndex()) {
					comingSoon = true;
				}
			}
		}

		boolean[] unlocks = provider.getUnlockFlags();
		// Unlock flags are indexed by skill.id, so each id must fall inside the provider's array.
		applyState(unlocks[skill.id], locked, comingSoon);

		updateBuyButton();
	}
	
	public void updateBuyButton() {
		// Purse gold counts toward affordability, so the button can be active while plain gold
		// alone is below the cost.
		BigDecimal gc = game.gameState.getGold().add(game.gameState.getPurseGold());
		// BigDecimal.compareTo yields -1, 0 or 1, so this test means gold is greater than or equal
		// to the cost.
		if(gc.compareTo(new BigDecimal(skill.cost)) == 0 || gc.compareTo(new BigDecimal(skill.cost)) == 1){
			buyButton.getItem().setTouchable(Touchable.enabled);
			buyButton.getItem().setLayerVisibilty("inactive", false);
		}else{
			buyButton.getItem().setTouchable(Touchable.disabled);
			buyButton.getItem().setLayerVisibilty("inactive", true);
		}
	}

	public void applyState(boolean unlocked, boolean locked, boolean comingSoon) {
		if (unlocked) {
			bought = true;
			panel.getLabelById("learnedLbl").setVisible(true);
			panel.getCompositeById("buyBtn").setVisible(false);
			panel.getCompositeById("buyBtn").setTouchable(Touchable.disabled);
		}else{
			panel.getCompositeById("buyBtn").setVisible(true);
			panel.getCompositeById("buyBtn").setTouchable(Touchable.enabled);
		}
		// This runs after the unlocked branch and overrides it for locked skills, hiding the
		// button and the learned label. A coming-soon skill also makes the whole row untouchable.
		if (locked) {
			if (!comingSoon) {
				panel.setLayerVisibilty("locked", true);
			}else{
				panel.setLayerVisibilty("coming", true);
				panel.setTouchable(Touchable.disabled);
			}
			panel.getCompositeById("buyBtn").setVisible(false);
			panel.getLabelById("learnedLbl").setVisible(false);
		}else{
			panel.setLayerVisibilty("locked", false);
			panel.setLayerVisibilty("coming", false);
			panel.setTouchable(Touchable.enabled);
		}
	}

	@Override
	public void dispose() {}

	@Override
	public void act(float delta) {}

	public SimpleButtonScript getBuyButton() {
		return buyButton;
	}
}
