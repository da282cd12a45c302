/*
 * Builds string event parameters for a runic spell purchase: the target spell name, the cost,
 * remaining runes, level and ascension.
 */
package com.gartevik.clickers.ui;

import java.util.HashMap;

class SpentRunesEventParams extends HashMap<String, String> {
	final FarmingSpellScript owner;

	SpentRunesEventParams(FarmingSpellScript spellScript) {
		this.owner = spellScript;

		put("target", "Runic Spell - " + spellScript.spell.name);

		put("spentRunes", String.valueOf(spellScript.runeCost));

		put("runes", String.valueOf(spellScript.game.gameState.getRunes()));

		put("level", String.valueOf(spellScript.game.gameState.getLevel()));

		// Treats remaining runes plus cost as the balance before spending. For example, cost 50
		// with 150 left gives 5000/200 = 25.0. If both are zero the value is NaN.
		put("percentageOfSpentRunes", String.valueOf((float) (spellScript.runeCost.intValue() * 100) / (spellScript.game.gameState.getRunes() + spellScript.runeCost.intValue())));

		put("ascension", String.valueOf(spellScript.game.game.saveData.ascension));
	}
}
