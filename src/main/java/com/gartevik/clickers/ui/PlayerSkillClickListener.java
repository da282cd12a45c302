/*
 * A click on any skill slot shows the character info over the owning panel, then plays the click
 * sound.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PlayerSkillClickListener extends ClickListener {

	/**
	 * Only the panel's game is used, for both the info screen and the sound player.
	 */
	final MainScreenPanel panel;

	PlayerSkillClickListener(MainScreenPanel outerPanel) {
		this.panel = outerPanel;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Any skill slot opens the same character info, which covers the whole panel.
		panel.game.showCharacterInfo(panel);
		panel.game.soundPlayer.play("Click");
	}

}
