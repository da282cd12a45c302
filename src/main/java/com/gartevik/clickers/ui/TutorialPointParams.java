/*
 * Analytics parameters for a "Tutorial Point" event, filled once at construction with the point id
 * and the current runes, level and ascension, each stored as a String.
 */
package com.gartevik.clickers.ui;

import java.util.HashMap;

class TutorialPointParams extends HashMap<String, String> {
    final TabMenu owner;
    final String pointId;

    TutorialPointParams(TabMenu tabMenu, String str) {
        super();
        this.owner = tabMenu;
        this.pointId = str;
        put("pointId", this.pointId);
        put("runes", String.valueOf(this.owner.game.gameState.getRunes()));
        put("level", String.valueOf(this.owner.game.gameState.getLevel()));
        put("ascension", String.valueOf(this.owner.game.game.saveData.ascension));
    }
}
