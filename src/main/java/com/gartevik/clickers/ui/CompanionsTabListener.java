/*
 * Passes a touch release on the companions tab button to TabMenu.onCompanionsClicked, which reads
 * the toggle state, and then lets ClickListener finish its own release handling.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CompanionsTabListener extends ClickListener {
    final TabMenu owner;

    CompanionsTabListener(TabMenu tabMenu) {
        super();
        this.owner = tabMenu;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.owner.onCompanionsClicked();
        super.touchUp(event, x, y, pointer, button);
    }
}
