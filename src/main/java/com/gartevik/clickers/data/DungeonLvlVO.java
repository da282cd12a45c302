/*
 * Per-level multipliers, as decimal strings, that GameVO applies to its base dungeon.
 */
package com.gartevik.clickers.data;

public class DungeonLvlVO {
	
	public String mulFee;
	public String mulTime;
	public String mulReward;
	public String mulHP;
	public String passClickDamage;

}
