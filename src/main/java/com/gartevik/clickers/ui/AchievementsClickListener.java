/*
 * Handles a click on the achievements button by opening the game services achievements view, then
 * playing the click sound.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AchievementsClickListener extends ClickListener {

	final MainScreenPanel panel;

	AchievementsClickListener(MainScreenPanel outerPanel) {
		this.panel = outerPanel;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		panel.game.game.gameServices.showAchievements();
		panel.game.soundPlayer.play("Click");

	}

}
