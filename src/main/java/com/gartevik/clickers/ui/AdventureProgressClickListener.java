/*
 * Click listener for a progress adventure entry. It picks a dialog mode from the saved unlock
 * state and location level, plays a click sound and opens the adventures dialog for the entry's
 * index.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.clickers.data.adventures.AdventureStateVO;
import com.gartevik.clickers.dialogs.AdventureMode;

class AdventureProgressClickListener extends ClickListener
{
	final AdventureProgressScript script;

	AdventureProgressClickListener(final AdventureProgressScript script)
	{
		this.script = script;
	}

	@Override
	public void clicked(InputEvent event, float x, float y)
	{
		// Clicks do nothing while the tab controller's extra button is locked.
		if (!this.script.game.tabsController.extraButton.locked) {
			AdventureMode mode;
			// index must be a valid position in saveData.adventures.
			AdventureStateVO adventureState = this.script.game.game.saveData.adventures[this.script.index];
			if (adventureState.unlocked)
			{
				mode = AdventureMode.PLAY;
			}
			else
			{
				// For a locked adventure, location level 6 gives BUY_AND_TRIAL and level 7 gives
				// BUY_ONLY.
				if (adventureState.locationLevel <= 6)
				{
					mode = AdventureMode.BUY_AND_TRIAL;
				}
				else
				{
					mode = AdventureMode.BUY_ONLY;
				}
			}
			this.script.game.soundPlayer.play("Click");
			this.script.game.adventures2Dialog.show(this.script.index, mode);
		}
	}
}
