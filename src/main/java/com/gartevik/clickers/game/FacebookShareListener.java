/*
 * Click handler for the Facebook share button: it reports a Social Clicked analytics event tagged
 * facebook and menu, then asks the UiCallback service to open the page.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.clickers.selection.UiCallback;

class FacebookShareListener extends ClickListener {
    final GameStage game;
    final UiCallback socialService;

    FacebookShareListener(GameStage game, UiCallback socialService){
        this.game = game;
        this.socialService = socialService;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {

        // Tracked before the page opens, so the event is already sent if the open call throws.
        game.game.analytics.trackEvent("Social Clicked", new FacebookShareParams(this));

        // The Facebook page id string goes to the service's openFacebook.
        socialService.openFacebook("YOUR_FACEBOOK_PAGE_ID");
    }
}
