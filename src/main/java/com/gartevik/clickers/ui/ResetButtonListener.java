/*
 * Connects a button release on the main screen panel to the game's restart dialog and click sound.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Touch-up opens the restart dialog and plays the click sound, then lets the base listener finish
 * its own touch-up handling.
 */
class ResetButtonListener extends ClickListener {
	final MainScreenPanel owner;

	ResetButtonListener(MainScreenPanel mainScreenPanel) {
		this.owner = mainScreenPanel;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y,
			int pointer, int button) {
		// Acts on any release of a press that began on this actor, even when the pointer has moved
		// off it.
		this.owner.game.restartDialog.show();

		this.owner.game.soundPlayer.play("Click");

		// Calling the base touchUp last keeps ClickListener's pressed state and click detection
		// working.
		super.touchUp(event, x, y, pointer, button);
	}
}
