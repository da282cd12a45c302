/*
 * On a click on the basic tab, rebuilds the spell list with basic spells, toggles the basic tab on
 * and the runic and extra tabs off, then plays the click sound.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BasicTabListener extends ClickListener {
	final SpellPanel spellPanel;

	BasicTabListener(SpellPanel spellPanel) {
		this.spellPanel = spellPanel;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.spellPanel.showBasicSpells();

		if (!spellPanel.basicTab.isToggled()) {
			spellPanel.basicTab.setToggle(true);
		}

		if (spellPanel.runicTab.isToggled()) {
			spellPanel.runicTab.setToggle(false);
		}
		if (spellPanel.extraTab.isToggled()) {
			spellPanel.extraTab.setToggle(false);
		}

		spellPanel.game.soundPlayer.play("Click");
	}

}
