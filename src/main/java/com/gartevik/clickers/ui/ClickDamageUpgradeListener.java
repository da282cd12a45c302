/*
 * Click handler for the click-damage upgrade button. It plays the Click sound, asks gameState to
 * buy the upgrade, then redraws the panel so it shows the result.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ClickDamageUpgradeListener extends ClickListener {

	final MainScreenPanel panel;

ClickDamageUpgradeListener(MainScreenPanel outerPanel) {
  this.panel = outerPanel;
  }

@Override
public void clicked(InputEvent event, float x, float y) {

	panel.game.soundPlayer.play("Click");
	// After a purchase, updateView redraws cost, damage and level labels from the new click level.
	panel.game.gameState.buyClickUpgrade();
    panel.updateView();
}
}
