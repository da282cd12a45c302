/*
 * Press-and-hold control for the ascension button: a press starts AscensionDialog's progress and
 * vortex sound, and a release cancels both.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class VortexButtonListener extends ClickListener {
	final AscensionDialog owner;

	VortexButtonListener(AscensionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		owner.progress = 0;
		// vortexSound stays null until the first press caches one.
		if (owner.vortexSound != null) {
			owner.vortexSound.stop();
		}

		owner.game.soundPlayer.play("VortexCancel");

		super.touchUp(event, x, y, pointer, button);
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// act's timer runs only while progress is above zero, so 0.01 gives it a nonzero start.
		owner.progress = 0.01f;

		owner.vortexSound = owner.game.soundPlayer.playCachedEffect("VortexRaise");

		return super.touchDown(event, x, y, pointer, button);
	}
}
