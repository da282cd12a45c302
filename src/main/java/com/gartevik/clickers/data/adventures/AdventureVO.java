/*
 * Config for one adventure: its ordered locations, animations, name, and the spell and quantity
 * given as its reward.
 */
package com.gartevik.clickers.data.adventures;

import java.util.ArrayList;

public class AdventureVO {
	public ArrayList<AdventureLocationVO> locations;
	public ArrayList<String> spineAnims;
	public String name;
	
	public int rewardSpellId;
	public int rewardSpellQuantity;

}
