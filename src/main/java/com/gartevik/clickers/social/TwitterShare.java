/*
 * Shares text by opening a tweet compose web intent with the text appended to its query. The
 * intent is started as an ACTION_VIEW activity from the game activity.
 */
package com.gartevik.clickers.social;

import android.content.Intent;
import android.net.Uri;

import com.gartevik.clickers.BaseGameActivity;

public class TwitterShare implements Sharer {
    private final BaseGameActivity game;

    public TwitterShare(BaseGameActivity game) {
        this.game = game;
    }

    @Override
    public void share(String content) {
        String tweetUrl = "https://twitter.com/intent/tweet?source=webclient&text=" + content;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(tweetUrl));
        game.startActivity(intent);

    }
}
