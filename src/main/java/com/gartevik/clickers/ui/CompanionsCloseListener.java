/*
 * Closes the companions tab from its close button, which TabMenu wires up only outside landscape:
 * it untoggles the companions button, plays the click sound and hides every tab panel.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CompanionsCloseListener extends ClickListener {
    final TabMenu owner;

    CompanionsCloseListener(TabMenu tabMenu) {
        super();
        this.owner = tabMenu;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.owner.companionsButton.setToggle(false);
        this.owner.game.soundPlayer.play("Click");
        this.owner.hideTabs();
    }
}
