package com.gartevik.clickers.dialogs;

import java.util.HashMap;

/**
 * Holds the properties for the "Rune Spent" event, read after the runes were taken.
 */
class RuneSpentAnalytics extends HashMap<String, String> {
    final RuneBuyListener runeBuyListener;

    RuneSpentAnalytics(RuneBuyListener runeBuyListener) {
        this.runeBuyListener = runeBuyListener;
        put("target", "Chest Booster");
        put("spentRunes", String.valueOf(runeBuyListener.chestBoosterDialog.purseBooster.runeCost));
        put("runes", String.valueOf(runeBuyListener.chestBoosterDialog.game.gameState.getRunes()));
        put("level", String.valueOf(runeBuyListener.chestBoosterDialog.game.gameState.getLevel()));
        // Adds runeCost back to the remaining balance to get the balance before spending, then
        // takes the cost as a percentage of it. The float cast comes before the division, so the
        // result keeps its fraction. For example, a cost of 50 with 150 left gives 5000 / 200 =
        // 25.0.
        put("percentageOfSpentRunes", String.valueOf((float)(runeBuyListener.chestBoosterDialog.purseBooster.runeCost*100)/(runeBuyListener.chestBoosterDialog.game.gameState.getRunes()+ runeBuyListener.chestBoosterDialog.purseBooster.runeCost)));
        put("ascension", String.valueOf(runeBuyListener.chestBoosterDialog.game.game.saveData.ascension));
    }
}
