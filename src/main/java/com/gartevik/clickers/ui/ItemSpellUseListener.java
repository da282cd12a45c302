/*
 * Plays the click sound and tries to use one item spell. On success it updates the count label,
 * marks the button used, adds the spell to rageState and records one spell use in stats. When no
 * items are left it shows the adventures dialog instead.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

class ItemSpellUseListener extends ClickListener {

	final ItemSpellScript owner;

	ItemSpellUseListener(ItemSpellScript itemSpellScript) {
		this.owner = itemSpellScript;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.owner.game.soundPlayer.play("Click");
		if (this.owner.useExtraSpell()) {
			this.owner.refreshCountText();
			this.owner.buttonScript.markUsed();

			this.owner.game.rageState.addSpell(this.owner.spell);
			this.owner.game.game.stats.addSpellUses(1);

			// Only in portrait are all tabs deselected and hidden after a cast.
			if (!this.owner.game.isLandscape()) {
				// The tab button goes off with its panel, so one tap opens the panel again.
				this.owner.game.tabsController.deselectAll();
				this.owner.game.tabsController.hideTabs();
			}
		} else {
			this.owner.game.goToAdventuresDialog.show();
		}
	}
}
