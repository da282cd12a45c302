/*
 * Fixed analytics parameters for a share click, network "twitter" and source "settings", filled in
 * the constructor.
 */
package com.gartevik.clickers.dialogs;

import java.util.HashMap;

class ShareEventParams extends HashMap<String, String> {
    final DungeonWinShareListener listener;

    ShareEventParams(DungeonWinShareListener listener) {
        this.listener = listener;
        this.put("network", "twitter");
        this.put("source", "settings");
    }
}
