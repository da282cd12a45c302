package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * The cast runs on touch-up, before the base listener's own touch-up handling. touchDown adds
 * nothing of its own.
 */
class SpellUseListener extends ClickListener {
	final FarmingSpellScript owner;

	SpellUseListener(FarmingSpellScript spellScript) {
		this.owner = spellScript;
	}

	@Override
	public void touchUp(InputEvent paramActor, float paramFloat1, float paramFloat2,
			int paramInt1, int paramInt2) {
		this.owner.tryCast();
		super.touchUp(paramActor, paramFloat1, paramFloat2, paramInt1, paramInt2);
	}

	@Override
	public boolean touchDown(InputEvent paramActor, float paramFloat1,
			float paramFloat2, int paramInt1, int paramInt2) {

		return super.touchDown(paramActor, paramFloat1, paramFloat2, paramInt1, paramInt2);
	}
}
