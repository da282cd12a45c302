package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class FacebookShareListener extends ClickListener {

    final SettingsDialog screen;

    FacebookShareListener(SettingsDialog aThis) {

        this.screen = aThis;
    }
    /**
     * Opens the given page id through socialCallback, then logs "Social Clicked" with network and
     * source.
     */
    @Override
    public void clicked (InputEvent event, float x, float y) {

        screen.socialCallback.openFacebook("YOUR_FACEBOOK_PAGE_ID");
        screen.context.game.analytics.trackEvent("Social Clicked", new FacebookEventParams(this));

    }
}
