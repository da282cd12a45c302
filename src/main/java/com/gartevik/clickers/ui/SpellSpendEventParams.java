/*
 * Builds the analytics parameters for a rune spend as strings, taken from the clicked card's spell
 * and from the game state.
 */
package com.gartevik.clickers.ui;

import java.util.HashMap;

class SpellSpendEventParams extends HashMap<String, String> {

    final SpellCardClickListener owner;

    SpellSpendEventParams(SpellCardClickListener owner) {
        this.owner = owner;
        put("target", "Runic Spell - " + owner.owner.spell.name);
        put("spentRunes", String.valueOf(owner.owner.startingCost));
        put("runes", String.valueOf(owner.owner.game.gameState.getRunes()));
        put("level", String.valueOf(owner.owner.game.gameState.getLevel()));
        // The map is built after spendRunes has succeeded, so with a cost of 20 and 80 runes
        // reported, the share is 100·20/100 = 20.0.
        put("percentageOfSpentRunes", String.valueOf(100 * owner.owner.startingCost.intValue() / (float) (owner.owner.game.gameState.getRunes() + owner.owner.startingCost.intValue())));
        put("ascension", String.valueOf(owner.owner.game.game.saveData.ascension));
    }
}
