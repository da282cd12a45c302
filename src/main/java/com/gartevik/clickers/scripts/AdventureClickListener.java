/*
 * Handles a touch on the lock dialog. It closes the dialog and plays a click sound, then reopens
 * the adventure dialog that matches game.adventureIndex in buy-only mode.
 */
package com.gartevik.clickers.scripts;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.gartevik.clickers.dialogs.AdventureDialogMode;
import com.gartevik.clickers.dialogs.AdventureMode;

class AdventureClickListener extends ClickListener {
	final LockDialogAction lockAction;

	AdventureClickListener(LockDialogAction lockAction) {
		this.lockAction = lockAction;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		event.handle();

		// The dialog is removed from the stage and its reference is cleared, so lockAction no
		// longer holds the closed dialog.
		lockAction.lockDialog.remove();
		lockAction.lockDialog = null;

		lockAction.game.soundPlayer.play("Click");

		// Only indexes 0 and 1 open a dialog; any other index closes the lock dialog without
		// opening anything.
		if (lockAction.game.adventureIndex == 0) {
			lockAction.game.adventuresDialog.show(lockAction.game.adventureIndex, AdventureDialogMode.BUY_ONLY);
		} else if (lockAction.game.adventureIndex == 1) {
			lockAction.game.adventures2Dialog.show(lockAction.game.adventureIndex, AdventureMode.BUY_ONLY);
		}
		
		return true;
	}
}
