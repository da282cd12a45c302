/*
 * On a click on the runic tab, rebuilds the spell list with runic spells, toggles the runic tab on
 * and the basic and extra tabs off, then plays the click sound.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RunicTabListener extends ClickListener {
	final SpellPanel spellPanel;

	RunicTabListener(SpellPanel spellPanel) {
		this.spellPanel = spellPanel;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.spellPanel.showRunicSpells();

		if (!spellPanel.runicTab.isToggled()) {
			spellPanel.runicTab.setToggle(true);
		}

		if (spellPanel.basicTab.isToggled()) {
			spellPanel.basicTab.setToggle(false);
		}
		if (spellPanel.extraTab.isToggled()) {
			spellPanel.extraTab.setToggle(false);
		}

		spellPanel.game.soundPlayer.play("Click");
	}

}
