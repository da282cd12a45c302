/*
 * Shares a boss victory on click. It tracks one event, fills TWITTER_BOSS_WIN with the boss name,
 * shares that text, and then tracks a Social Clicked event with SocialParams.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.gartevik.clickers.selection.LabelLocalizer;

class ShareClickListener extends ClickListener {
    final BossWinDialog owner;

    ShareClickListener(BossWinDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        owner.game.game.analytics.trackEvent("FB Boss Victory Share Clicked");

        // owner.mob comes from setBossData, so it must be set before the share button is clicked.
        String tweet = LabelLocalizer.translateFormat("TWITTER_BOSS_WIN", owner.mob.name + "");
        // The share goes through shareService.share with a fixed link appended after the
        // translated text.
        owner.game.game.shareService.share(tweet + "   https://link.example/boss");
        owner.game.game.analytics.trackEvent("Social Clicked", new SocialParams(this));
    }
}
