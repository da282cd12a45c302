/*
 * Casts the owning FarmingSpellScript's spell on release, before ClickListener's own release
 * handling.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

class SpellUseListener extends ClickListener {
	final FarmingSpellScript owner;

	SpellUseListener(FarmingSpellScript spellScript) {
		this.owner = spellScript;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y,
			int pointer, int button) {
		// tryCast runs on every release that reaches this listener, even when the pointer has
		// moved off the button.
		this.owner.tryCast();
		super.touchUp(event, x, y, pointer, button);
	}

	@Override
	public boolean touchDown(InputEvent event, float x,
			float y, int pointer, int button) {

		// touchUp only reaches this listener when this returns true.
		return super.touchDown(event, x, y, pointer, button);
	}
}
