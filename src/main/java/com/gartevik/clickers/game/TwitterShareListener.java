/*
 * Click handler for the Twitter share button: it sends a Social Clicked analytics event tagged
 * twitter and menu, then calls the UiCallback service's openTwitter.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.clickers.selection.UiCallback;

class TwitterShareListener extends ClickListener {
    final GameStage game;
    final UiCallback socialService;

    TwitterShareListener(GameStage game, UiCallback socialService){
        this.game = game;
        this.socialService = socialService;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The click is tracked, then the handle string goes to the service's openTwitter.
        game.game.analytics.trackEvent("Social Clicked", new TwitterShareParams(this));
        socialService.openTwitter("examplegame");
    }
}
