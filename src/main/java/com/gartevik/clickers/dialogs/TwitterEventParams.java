/*
 * Analytics parameters for a Twitter social click, prefilled with the network and source keys.
 */
package com.gartevik.clickers.dialogs;

import java.util.HashMap;

class TwitterEventParams extends HashMap<String, String> {

    final TwitterShareListener clickListener;

    TwitterEventParams(TwitterShareListener clickListener) {

        this.clickListener = clickListener;
        put("network", "twitter");
        put("source", "settings");

    }

}
