/*
 * Hides the boss win dialog when its OK button is clicked; BossWinDialog attaches this listener
 * only in TV mode.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

class OkClickListener extends ClickListener {
    final BossWinDialog owner;

    OkClickListener(BossWinDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        owner.hide();
    }
}
