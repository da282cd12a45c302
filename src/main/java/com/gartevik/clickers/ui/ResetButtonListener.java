package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Touch-up opens the restart dialog and plays the click sound, then lets the base listener finish
 * its own touch-up handling.
 */
class ResetButtonListener extends ClickListener {
	final MainScreenPanel owner;

	ResetButtonListener(MainScreenPanel paramMainScreenPanel) {
		this.owner = paramMainScreenPanel;
	}

	@Override
	public void touchUp(InputEvent paramActor, float paramFloat1, float paramFloat2,
			int paramInt1, int paramInt2) {
		this.owner.game.restartDialog.show();

		this.owner.game.soundPlayer.play("Click");

		super.touchUp(paramActor, paramFloat1, paramFloat2, paramInt1, paramInt2);
	}
}
