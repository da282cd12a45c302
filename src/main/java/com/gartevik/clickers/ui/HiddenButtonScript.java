/*
 * Info dialog script that hides its OK button item once the parent init has run.
 */
package com.gartevik.clickers.ui;

import com.gartevik.clickers.game.GameStage;
import com.uwsoft.editor.renderer.actor.CompositeItem;

public class HiddenButtonScript extends InfoDialogScript {

	public HiddenButtonScript(GameStage game, CompositeItem lib) {
		super(game, lib);
	}

	@Override
	public void init(CompositeItem item) {
		super.init(item);
		this.hideOkButton();
	}

	private void hideOkButton() {
		okButton.getItem().setVisible(false);
	}
}
