/*
 * Event parameters for a review rating. Values are strings because the map is typed String to
 * String, so numbers are converted with String.valueOf.
 */
package com.gartevik.clickers.dialogs;

import java.util.HashMap;

/**
 * Analytics parameters holding runes, level and ascension as read at construction. "stars" is
 * always the fixed string "5".
 */
class ReviewRateParams extends HashMap<String, String> {
    final ReviewRateListener owner;

    ReviewRateParams(ReviewRateListener reviewRateListener) {
        this.owner = reviewRateListener;
        // owner.owner.game is the stage: runes and level come from its PlayerProgress, ascension
        // from the ClickersGame's save.
        put("runes", String.valueOf(reviewRateListener.owner.game.gameState.getRunes()));
        put("level", String.valueOf(reviewRateListener.owner.game.gameState.getLevel()));
        put("ascension", String.valueOf(reviewRateListener.owner.game.game.saveData.ascension));
        put("stars", "5");
    }
}
