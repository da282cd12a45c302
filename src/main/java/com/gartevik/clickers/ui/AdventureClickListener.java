/*
 * Opens the adventure dialog for the wheel panel's adventure when it is clicked, and plays the
 * click sound. The dialog mode comes from that adventure's saved state. Clicks do nothing while
 * the tab controller's extra button is locked.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.clickers.data.adventures.AdventureStateVO;
import com.gartevik.clickers.dialogs.AdventureDialogMode;

class AdventureClickListener extends ClickListener {
    final WheelPanelScript panel;

    AdventureClickListener(WheelPanelScript panel) {
        this.panel = panel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (!this.panel.game.tabsController.extraButton.locked) {
            AdventureStateVO state = this.panel.game.game.saveData.adventures[this.panel.index];
            AdventureDialogMode mode;
            // An unlocked adventure opens in PLAY mode. A locked one also offers a trial up to
            // location level 6: for example, level 6 gives BUY_AND_TRIAL and level 7 gives
            // BUY_ONLY.
            if (state.unlocked) {
                mode = AdventureDialogMode.PLAY;
            } else if (state.locationLevel <= 6) {
                mode = AdventureDialogMode.BUY_AND_TRIAL;
            } else {
                mode = AdventureDialogMode.BUY_ONLY;
            }

            this.panel.game.soundPlayer.play("Click");
            this.panel.game.adventuresDialog.show(this.panel.index, mode);
        }
    }
}
