package com.gartevik.clickers.dialogs;

import java.util.HashMap;

/**
 * Same keys as ReviewRateParams, but "stars" is always the fixed string "1-4". All values are
 * captured once, at construction.
 */
class ReviewStatsParams extends HashMap<String, String> {
    final ReviewDialogListener listener;

    ReviewStatsParams(ReviewDialogListener reviewDialogListener) {
        this.listener = reviewDialogListener;
        put("runes", String.valueOf(reviewDialogListener.owner.game.gameState.getRunes()));
        put("level", String.valueOf(reviewDialogListener.owner.game.gameState.getLevel()));
        put("ascension", String.valueOf(reviewDialogListener.owner.game.game.saveData.ascension));
        put("stars", "1-4");
    }
}
