/*
 * Dungeon settings; numeric values are strings that GameVO parses into BigDecimal to scale and
 * round.
 */
package com.gartevik.clickers.data;

import java.util.ArrayList;

public class DungeonVO {
	public String name;
	public ArrayList<MobVO> mobList;
	public String graphicId;
	public int mobsNum;
	public String passClickDamage;
	public String averageHP;
	public String reward;
	public int time;
	public String fee;

}
