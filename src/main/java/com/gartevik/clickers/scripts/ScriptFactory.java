/*
 * Maps scene script names to ItemScript instances and picks a random script name for a dungeon.
 */
package com.gartevik.clickers.scripts;

import com.badlogic.gdx.math.MathUtils;
import com.gartevik.clickers.game.GameStage;

public class ScriptFactory {

	public static ItemScript create(String className, GameStage game) {
		// Names must match exactly; EnergyGateScrpt is the same string randomScriptName returns.
		// Any unknown name returns null.
		if (className.equals("RandomMultiplierScript")) return new RandomMultiplierScript(game);
		else if (className.equals("EnergyGateScrpt")) return new EnergyGateScript(game);
		else if (className.equals("TotemScript")) return new TotemController(game);
		else if (className.equals("TimebenderScript")) return new TimeBender(game);
		else if (className.equals("AdventureTrialRestrictScript")) return new LockDialogAction(game);

		return null;
	}

	public static String randomScriptName(boolean adventure) {
		String name = "RandomMultiplierScript";

		int min = 0;
		// In adventure mode the draw is 0 or 1, giving TotemScript or EnergyGateScrpt. Otherwise
		// it is 0 to 3, and 3 keeps the default RandomMultiplierScript.
		int max = adventure ? 1 : 3;

		switch (MathUtils.random(min, max)) {
		case 0:
			name = "TotemScript";
			break;
		case 1:
			name = "EnergyGateScrpt";
			break;
		case 2:
			name = "TimebenderScript";
			break;
		}

		return name;
	}
}
