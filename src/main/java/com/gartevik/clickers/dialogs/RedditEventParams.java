/*
 * Analytics parameters for a Reddit social click, prefilled with the network and source keys.
 */
package com.gartevik.clickers.dialogs;

import java.util.HashMap;

class RedditEventParams extends HashMap<String, String> {

    final RedditShareListener clickListener;

    RedditEventParams(RedditShareListener clickListener) {

        this.clickListener = clickListener;
        put("network", "reddit");
        put("source", "settings");

    }

}
