/*
 * Fixed analytics parameters for a Reddit share click: network is reddit and source is menu.
 */
package com.gartevik.clickers.game;

import java.util.HashMap;

class RedditShareParams extends HashMap<String, String> {
    final RedditShareListener listener;

    RedditShareParams(RedditShareListener listener){
        this.listener = listener;

        put("network", "reddit");
        put("source", "menu");
    }
}
