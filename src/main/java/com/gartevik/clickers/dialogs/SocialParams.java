/*
 * Fixed network and source parameters for the Social Clicked analytics event.
 */
package com.gartevik.clickers.dialogs;

import java.util.HashMap;

class SocialParams extends HashMap<String, String> {
    final ShareClickListener listener;

    SocialParams(ShareClickListener listener) {
        this.listener = listener;
        put("network", "twitter");
        put("source", "settings");
    }
}
