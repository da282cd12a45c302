/*
 * Parameters for the event sent when the review dialog shows. They are read once from the dialog's
 * stage, so later progress does not change them.
 */
package com.gartevik.clickers.dialogs;

import java.util.HashMap;

/**
 * Runes, level and ascension, captured at construction. Unlike the review variants, it carries no
 * "stars" key.
 */
class ReviewShownParams extends HashMap<String, String> {
    final ReviewDialog owner;

    ReviewShownParams(ReviewDialog reviewDialog) {
        this.owner = reviewDialog;
        put("runes", String.valueOf(reviewDialog.game.gameState.getRunes()));
        put("level", String.valueOf(reviewDialog.game.gameState.getLevel()));
        // reviewDialog.game.game is the ClickersGame, whose save holds the ascension count.
        put("ascension", String.valueOf(reviewDialog.game.game.saveData.ascension));
    }
}
