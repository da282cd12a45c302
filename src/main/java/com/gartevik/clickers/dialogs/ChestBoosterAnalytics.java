/*
 * Holds the string properties for the "Chest Booster Used" event: source, booster id, current
 * runes, level and ascension. Each value is read once when the map is built.
 */
package com.gartevik.clickers.dialogs;

import java.util.HashMap;

class ChestBoosterAnalytics extends HashMap<String, String> {
    final String source;
    final int boosterId;
    final ChestBoosterDialog chestBoosterDialog;

    ChestBoosterAnalytics(ChestBoosterDialog chestBoosterDialog, String source, int boosterId) {
        this.chestBoosterDialog = chestBoosterDialog;
        this.source = source;
        this.boosterId = boosterId;
        // The callers build this map after spending, so for gold or rune purchases the runes value
        // is the balance left after the cost.
        put("source", source);
        put("booster", String.valueOf(boosterId));
        put("runes", String.valueOf(chestBoosterDialog.game.gameState.getRunes()));
        put("level", String.valueOf(chestBoosterDialog.game.gameState.getLevel()));
        put("ascension", String.valueOf(chestBoosterDialog.game.game.saveData.ascension));
    }
}
