/*
 * Click handler for the extra tab's close button, which TabMenu wires up only outside landscape.
 * If the trophy room is open, the first click closes just that room and clears subPanelOpen, so a
 * second click closes the whole tab. The click sound plays either way.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ExtraCloseListener extends ClickListener {
    final TabMenu owner;

    ExtraCloseListener(TabMenu tabMenu) {
        super();
        this.owner = tabMenu;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // an open sub panel is closed first, otherwise the whole tab
        if (this.owner.extraTab.subPanelOpen && this.owner.extraTab.getTrophyButton().isToggled()) {
            this.owner.extraTab.subPanelOpen = false;
            this.owner.extraTab.closeTrophyRoom();
        } else {
            this.owner.extraButton.setToggle(false);
            this.owner.hideTabs();
        }
        this.owner.game.soundPlayer.play("Click");
    }
}
