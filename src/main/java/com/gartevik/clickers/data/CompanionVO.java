/*
 * Holds a companion's base data and a list of ascension variants. adjust copies one variant's
 * graphic, starting DPS, skills and multiplier arrays onto the companion. The copied fields are
 * transient, so serializers that honor the modifier skip them, and they must be filled by adjust.
 */
package com.gartevik.clickers.data;

import java.util.ArrayList;

public class CompanionVO {
	public int id;
	public String name;
	public String description;
	public int hireTime;	
	public transient String startingDps;
	public float[] multipliers;
	public float[] costMultipliers;
	public String startingCost;
	public int availability;	
	public transient ArrayList<SkillVO> skills;
	public transient String graphic;
	
	public ArrayList<Ascension> ascensions;
	
	public static class Ascension {
		public String graphic;
		public String startingDps;
		public ArrayList<SkillVO> skills;
		public float[] multipliers;
		public float[] costMultipliers;
	}
	
	public void adjust(SaveDataVO data) {
		// Index 1 is used when the id is below the save's ascension, otherwise index 0; e.g. id 2
		// with ascension 3 gives 1. Index 1 needs at least two ascension entries.
		int ascension = id < data.ascension ? 1 : 0;
		
		Ascension currentAscension = ascensions.get(ascension);
		
		this.graphic = currentAscension.graphic;
		this.startingDps = currentAscension.startingDps;
		// The list is assigned by reference, so GameVO's cost scaling changes the ascension's own
		// skills.
		this.skills = currentAscension.skills;
		this.multipliers = currentAscension.multipliers;
		this.costMultipliers = currentAscension.costMultipliers;
	}
	
}
