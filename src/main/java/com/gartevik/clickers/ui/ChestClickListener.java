package com.gartevik.clickers.ui;

import com.badlogic.gdx.f.a.c.h;
import com.badlogic.gdx.f.a.f;

/**
 * Shows the infinite-chest dialog when the player has the infinite chest, otherwise the normal
 * chest dialog; the click sound plays either way.
 */
class ChestClickListener extends h {

	final MainScreenPanel owner;

	ChestClickListener(MainScreenPanel mainScreenPanel) {
		this.owner = mainScreenPanel;
	}

	@Override
	public void touchUp(f event, float x, float y, int pointer, int button) {
		if (this.owner.game.game.playerData.isChestInfinite) {
			this.owner.game.infiniteChestDialog.show();
		} else {
			this.owner.game.chestDialog.show();
		}

		this.owner.game.soundPlayer.play("Click");

		super.touchUp(event, x, y, pointer, button);
	}
}
