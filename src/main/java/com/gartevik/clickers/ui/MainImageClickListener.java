/*
 * Handles a click on the main image by showing character info with this panel as the provider,
 * then playing the click sound.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MainImageClickListener extends ClickListener {

	final MainScreenPanel panel;

	MainImageClickListener(MainScreenPanel outerPanel) {
		this.panel = outerPanel;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {

		panel.game.showCharacterInfo(panel);
		panel.game.soundPlayer.play("Click");

	}

}
