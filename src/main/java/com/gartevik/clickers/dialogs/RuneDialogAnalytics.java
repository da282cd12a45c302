package com.gartevik.clickers.dialogs;

import java.util.HashMap;

/**
 * Holds the properties for the "Rune Dialog Shown" event: current runes, level, ascension and the
 * fixed source "Chest Booster". They are read when a rune spend has failed.
 */
class RuneDialogAnalytics extends HashMap<String, String> {
    final RuneBuyListener runeBuyListener;

    RuneDialogAnalytics(RuneBuyListener runeBuyListener) {
        this.runeBuyListener = runeBuyListener;
        put("runes", String.valueOf(runeBuyListener.chestBoosterDialog.game.gameState.getRunes()));
        put("level", String.valueOf(runeBuyListener.chestBoosterDialog.game.gameState.getLevel()));
        put("source", "Chest Booster");
        put("ascension", String.valueOf(runeBuyListener.chestBoosterDialog.game.game.saveData.ascension));
    }
}
