/*
 * Builds a map of string event parameters from a FarmingSpellScript when constructed: the player's
 * runes and level, a fixed source label and the ascension count.
 */
package com.gartevik.clickers.ui;

import java.util.HashMap;

class RuneDialogEventParams extends HashMap<String, String> {
	final FarmingSpellScript owner;

	RuneDialogEventParams(FarmingSpellScript spellScript) {
		this.owner = spellScript;

		put("runes", String.valueOf(spellScript.playerRunes.getRunes()));

		put("level", String.valueOf(spellScript.playerRunes.getLevel()));

		put("source", "Runic Spell");

		put("ascension", String.valueOf(spellScript.game.game.saveData.ascension));
	}
}
