/*
 * On click, tries to spend gold equal to the skill cost. On success it sets the skill's unlock
 * flag, recalculates stats, rolls a crit and plays the buy sound. The skill panel and its provider
 * refresh either way.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.math.BigDecimal;

class BuyButtonListener extends ClickListener {
	final SkillPanel skillPanel;

	BuyButtonListener(SkillPanel skillPanel) {
		this.skillPanel = skillPanel;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (skillPanel.game.gameState.spendGold(new BigDecimal(skillPanel.skill.cost))) {
			skillPanel.provider.getUnlockFlags()[skillPanel.skill.id] = true;
			skillPanel.game.gameState.recalculateStats();
			skillPanel.game.rollCrit(skillPanel.game.gameState.getCritChance());
			skillPanel.game.soundPlayer.play("Buy");
		}
		skillPanel.refresh();
		skillPanel.provider.refresh();
	}

}
