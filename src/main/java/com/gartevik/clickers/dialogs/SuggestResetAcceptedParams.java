/*
 * Analytics parameters for an accepted reset suggestion; runes, level and ascension are read once
 * at construction and stored as strings, so level 57 becomes "57".
 */
package com.gartevik.clickers.dialogs;

import java.util.HashMap;

class SuggestResetAcceptedParams extends HashMap<String, String> {

    final SuggestResetAcceptListener acceptListener;

    SuggestResetAcceptedParams(SuggestResetAcceptListener acceptListener) {

        this.acceptListener = acceptListener;
        put("runes", String.valueOf(acceptListener.dialog.game.gameState.getRunes()));
        put("level", String.valueOf(acceptListener.dialog.game.gameState.getLevel()));
        put("ascension", String.valueOf(acceptListener.dialog.game.game.saveData.ascension));
    }

}
