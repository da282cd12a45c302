/*
 * Let-us-know handler: opens the Facebook page through the UiCallback captured when the dialog was
 * initialized, passing a fixed page id string, then hides the feedback dialog.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.clickers.selection.UiCallback;

class FeedbackLetUsKnowListener extends ClickListener {
    final FeedbackDialog owner;
    final UiCallback callback;

    FeedbackLetUsKnowListener(FeedbackDialog owner, UiCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.callback.openFacebook("PAGE_ID_PLACEHOLDER");
        this.owner.hide();
    }
}
