/*
 * Fixed analytics parameters for a Twitter share click: network is twitter and source is menu.
 */
package com.gartevik.clickers.game;

import java.util.HashMap;

class TwitterShareParams extends HashMap<String, String> {
    final TwitterShareListener listener;

    TwitterShareParams(TwitterShareListener listener){
        this.listener = listener;

        put("network", "twitter");
        put("source", "menu");
    }
}
