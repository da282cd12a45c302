/*
 * Not-now handler for the feedback dialog. It only hides the owner, with no sound or analytics,
 * unlike several other handlers here.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class FeedbackNotNowListener extends ClickListener {
    final FeedbackDialog owner;

    FeedbackNotNowListener(FeedbackDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.owner.hide();
    }
}
