package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TwitterShareListener extends ClickListener {

    final SettingsDialog screen;

    TwitterShareListener(SettingsDialog aThis) {

        this.screen = aThis;
    }
    /**
     * Shares through socialCallback with the given handle, then logs "Social Clicked" with network
     * and source.
     */
    @Override
    public void clicked (InputEvent event, float x, float y) {

        screen.socialCallback.openTwitter("example_handle");
        screen.context.game.analytics.trackEvent("Social Clicked", new TwitterEventParams(this));

    }
}
