/*
 * Analytics parameters for a Facebook social click, prefilled with the network and source keys.
 */
package com.gartevik.clickers.dialogs;

import java.util.HashMap;

class FacebookEventParams extends HashMap<String, String> {

    final FacebookShareListener clickListener;

    FacebookEventParams(FacebookShareListener clickListener) {

        this.clickListener = clickListener;
        put("network", "facebook");
        put("source", "settings");

    }

}
