/*
 * String map of analytics parameters filled once at construction: the current runes, level and
 * ascension, read through the listener's screen, plus a fixed source of "UI Button".
 */
package com.gartevik.clickers.game;

import java.util.HashMap;

class RuneDialogParams extends HashMap<String, String> {
    final RuneDialogClickListener listener;

    RuneDialogParams(RuneDialogClickListener listener) {
        this.listener = listener;
        this.put("runes", String.valueOf(listener.screen.gameState.getRunes()));
        this.put("level", String.valueOf(listener.screen.gameState.getLevel()));
        this.put("source", "UI Button");
        this.put("ascension", String.valueOf(listener.screen.game.saveData.ascension));
    }
}
