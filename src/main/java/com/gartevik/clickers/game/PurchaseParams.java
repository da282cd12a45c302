/*
 * Analytics parameters for an in-app purchase: the product id plus the player's runes, level,
 * ascension and the adventure summary from describeAdventures, all as strings taken when built.
 */
package com.gartevik.clickers.game;

import java.util.HashMap;

class PurchaseParams extends HashMap<String, String> {
    final GameScreen screen;
    final String productId;

    PurchaseParams(GameScreen screen, String productId){
        this.screen = screen;
        this.productId = productId;

        put("productId", productId);
        // purchaseProduct builds this after applying the product, so a bought rune pack is already
        // counted.
        put("runes", String.valueOf(screen.stage.gameState.getRunes()));
        put("level", String.valueOf(screen.stage.gameState.getLevel()));
        put("ascension", String.valueOf(screen.stage.game.saveData.ascension));
        put("adventuresStates", screen.describeAdventures());
    }
}
