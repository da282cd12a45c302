/*
 * Builds a string map of the player's rune count, level and ascension plus a fixed source label.
 * It reads them once, at construction, through the spell card listener's owner.
 */
package com.gartevik.clickers.ui;

import java.util.HashMap;

/**
 * Analytics fields logged when a spell card opens the rune purchase dialog.
 */
class SpellCardRuneDialogEventParams extends HashMap<String, String> {

    final SpellCardClickListener owner;

    SpellCardRuneDialogEventParams(SpellCardClickListener owner) {
        this.owner = owner;
        put("runes", String.valueOf(owner.owner.wallet.getRunes()));
        put("level", String.valueOf(owner.owner.wallet.getLevel()));
        put("source", "Runic Spell");
        put("ascension", String.valueOf(owner.owner.game.game.saveData.ascension));
    }
}
