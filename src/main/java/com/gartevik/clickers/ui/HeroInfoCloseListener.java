/*
 * Sends a completed click on the hero info dialog's close button to the owning script's onClose,
 * which removes the dialog.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

class HeroInfoCloseListener extends ClickListener {

	final HeroInfoDialogScript owner;

	HeroInfoCloseListener(HeroInfoDialogScript heroInfoDialogScript) {
		this.owner = heroInfoDialogScript;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.owner.onClose();
	}
}
