/*
 * String map of runes, location level and ascension count, read from save data once at
 * construction and sent with the Ascension analytics event.
 */
package com.gartevik.clickers.dialogs;

import java.util.HashMap;

class AscensionAnalyticsParams extends HashMap<String, String> {
	final AscensionDialog owner;

	AscensionAnalyticsParams(AscensionDialog owner) {
		this.owner = owner;

		put("runes", String.valueOf(owner.game.game.saveData.runes));
		put("level", String.valueOf(owner.game.game.saveData.locationLevel));
		put("ascension", String.valueOf(owner.game.game.saveData.ascension));
	}
}
