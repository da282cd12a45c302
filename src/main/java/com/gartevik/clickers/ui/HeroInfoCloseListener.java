package com.gartevik.clickers.ui;

import com.badlogic.gdx.f.a.c.h;
import com.badlogic.gdx.f.a.f;

/**
 * Any click on the close button runs onClose, which removes the dialog and resets its focus state.
 */
class HeroInfoCloseListener extends h {

	final HeroInfoDialogScript owner;

	HeroInfoCloseListener(HeroInfoDialogScript heroInfoDialogScript) {
		this.owner = heroInfoDialogScript;
	}

	@Override
	public void clicked(f event, float x, float y) {
		this.owner.onClose();
	}
}
