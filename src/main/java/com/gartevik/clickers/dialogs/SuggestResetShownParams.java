/*
 * Analytics parameters for a shown reset suggestion; runes, level and ascension are read once at
 * construction and stored as strings.
 */
package com.gartevik.clickers.dialogs;

import java.util.HashMap;

class SuggestResetShownParams extends HashMap<String, String> {

    final SuggestResetDialog dialog;

    SuggestResetShownParams(SuggestResetDialog dialog) {

        this.dialog = dialog;
        put("runes", String.valueOf(dialog.game.gameState.getRunes()));
        put("level", String.valueOf(dialog.game.gameState.getLevel()));
        put("ascension", String.valueOf(dialog.game.game.saveData.ascension));
    }

}
