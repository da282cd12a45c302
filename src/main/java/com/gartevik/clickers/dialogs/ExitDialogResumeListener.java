/*
 * Resume button handler for the exit dialog. It only hides the owner, which also clears its
 * selection tree in layout mode 2.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ExitDialogResumeListener extends ClickListener {
    final ExitDialog owner;

    ExitDialogResumeListener(ExitDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.owner.hide();
    }
}
