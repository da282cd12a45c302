/*
 * Opens the infinite chest dialog or the ordinary chest dialog on release, depending on the save
 * flag. It then plays the click sound and hands the event on to ClickListener.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

class ChestClickListener extends ClickListener {

	final MainScreenPanel owner;

	ChestClickListener(MainScreenPanel mainScreenPanel) {
		this.owner = mainScreenPanel;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if (this.owner.game.game.saveData.isChestInfinite) {
			this.owner.game.infiniteChestDialog.show();
		} else {
			this.owner.game.chestDialog.show();
		}

		this.owner.game.soundPlayer.play("Click");

		// ClickListener's own release handling resets its pressed state and fires clicked when the
		// pointer is still over the actor.
		super.touchUp(event, x, y, pointer, button);
	}
}
