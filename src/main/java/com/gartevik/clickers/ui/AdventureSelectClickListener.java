/*
 * Click listener for a selectable adventure entry. It turns the saved state at the script's index
 * into a dialog mode: PLAY when unlocked, otherwise a buy mode chosen by location level. It then
 * plays a click sound and opens the adventures dialog.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.clickers.data.adventures.AdventureStateVO;
import com.gartevik.clickers.dialogs.AdventureMode;

class AdventureSelectClickListener extends ClickListener
{
	final AdventureSelectScript script;

	AdventureSelectClickListener(final AdventureSelectScript script)
	{
		this.script = script;
	}

	@Override
	public void clicked(InputEvent event, float x, float y)
	{
		// The whole click is ignored while the extra button of the tabs controller is locked, so
		// no sound plays either.
		if (!this.script.game.tabsController.extraButton.locked) {
			AdventureMode mode;
			// The script's index selects the adventure state, so it must be within
			// saveData.adventures.
			AdventureStateVO adventureState = this.script.game.game.saveData.adventures[this.script.index];
			if (adventureState.unlocked)
			{
				mode = AdventureMode.PLAY;
			}
			else
			{
				// A locked adventure at location level 6 or lower may be tried before buying. From
				// level 7 on it can only be bought.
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
