/*
 * String map of save and game-state values (click level, last hired hero, runes, level, boss name,
 * ascension), captured when it is built and sent with the Boss Defeat analytics event in
 * BossMob.vanish.
 */
package com.gartevik.clickers.mob;

import java.util.HashMap;

class BossDefeatParams extends HashMap<String, String>
{
	final BossMob						boss;

	BossDefeatParams(BossMob boss)
	{
		super();
		this.boss = boss;
		put("clickLevel", String.valueOf(boss.game.game.saveData.clickLevel));
		put("lastHiredHeroName", boss.game.gameState.getLastHiredHeroName());
		put("runes", String.valueOf(boss.game.gameState.getRunes()));
		put("level", String.valueOf(boss.game.gameState.getLevel()));
		put("bossName", boss.getData().name);
		put("ascension", String.valueOf(boss.game.game.saveData.ascension));
	}
}
