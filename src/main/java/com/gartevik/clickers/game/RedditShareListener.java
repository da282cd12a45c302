/*
 * Click handler for the Reddit share button: it sends a Social Clicked analytics event tagged
 * reddit and menu, then calls the UiCallback service's openReddit.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.clickers.selection.UiCallback;

class RedditShareListener extends ClickListener {
    final GameStage game;
    final UiCallback socialService;

    RedditShareListener(GameStage game, UiCallback socialService){
        this.game = game;
        this.socialService = socialService;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The click is tracked, then the handle string goes to the service's openReddit.
        game.game.analytics.trackEvent("Social Clicked", new RedditShareParams(this));
        socialService.openReddit("examplegame");
    }
}
