/*
 * Fixed analytics parameters for a Facebook share click: network is facebook and source is menu.
 */
package com.gartevik.clickers.game;

import java.util.HashMap;

class FacebookShareParams extends HashMap<String, String> {
    final FacebookShareListener listener;

    FacebookShareParams(FacebookShareListener listener){
        this.listener = listener;

        put("network", "facebook");
        put("source", "menu");
    }
}
