/*
 * Game configuration with lookup helpers and in-place adjusters driven by save data. adjustMetrics
 * picks each companion's ascension variant, then scales starting and skill costs, and optionally
 * runic spell prices. adjustDungeonMetrics rebuilds the dungeon list from one base dungeon and one
 * DungeonLvlVO per level. Adjusters and localize rewrite values in place, so repeated calls
 * compound the scaling or translate names again.
 */
package com.gartevik.clickers.data;

import com.badlogic.gdx.math.MathUtils;
import com.gartevik.clickers.ClickersGame;
import com.gartevik.clickers.data.achievements.AchievementVO;
import com.gartevik.clickers.data.adventures.AdventureVO;
import com.gartevik.clickers.selection.LabelLocalizer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class GameVO {
    
    private ArrayList<DungeonLvlVO> dungeonLvls;
    private DungeonVO dungeonBase;
    private String spellById;

    public String jsonVerison;
    public float clickDamageMultipliers[];
    public String clickDamageCost[];
    public ArrayList<LocationVO> locations;
    public ArrayList<TrophyVO> trophies;
    public ArrayList<CompanionVO> companions;
    public ArrayList<SkillVO> playerSkills;
    public ArrayList<DungeonVO> dungeons;
    public ArrayList<SpellVO> spells;
    public ArrayList<AchievementVO> achievements;
    public ArrayList<AdventureVO> adventures;
    public float goldDropMultiplier;
    public transient BigDecimal goldDropMultiplierBD;
    public float startingCostMultiplier;
    public int maxAscension;
    public String purseLevelMap[];
    public ArrayList<PurseBoosterVO> purseBoosters;
    public ArrayList<RunePacksVO> runePacks;
    
    public void adjustDungeonMetrics(ClickersGame app, SaveDataVO data) {
    	// Replaces any previous list; each level yields one dungeon, in dungeonLvls order.
    	dungeons = new ArrayList<DungeonVO>();
    	for(int i = 0; i < dungeonLvls.size(); i++) {
    		DungeonVO dungeon = new DungeonVO();
    		dungeon.name = dungeonBase.name;
    		dungeon.graphicId = dungeonBase.graphicId;
    		dungeon.mobsNum = dungeonBase.mobsNum;
    		dungeon.mobList = filterMobsList(dungeonBase.mobList,10);
    		DungeonLvlVO dungeonLvl = dungeonLvls.get(i);
    		float customDungeonPricesMultiplier = 1;
    		// -1 in the save means no override, leaving the multiplier at 1.
    		if(data.dungeonEntryPriceMultiplier != -1) {
    			customDungeonPricesMultiplier = data.dungeonEntryPriceMultiplier;
    		}
    		// The fee is rounded before and after the save multiplier; e.g. fee 100, mulFee 1.5
    		// gives 150, and multiplier 2 gives 300. A float multiplier enters BigDecimal at its
    		// exact binary value, hence the final rounding.
    		BigDecimal fees = new BigDecimal(dungeonBase.fee).multiply(new BigDecimal(dungeonLvl.mulFee)).setScale(0, RoundingMode.HALF_UP); 
			fees = fees.multiply(new BigDecimal(customDungeonPricesMultiplier));
			dungeon.fee = fees.setScale(0, RoundingMode.HALF_UP).toString();
			dungeon.time = new BigDecimal(dungeonBase.time).multiply(new BigDecimal(dungeonLvl.mulTime)).setScale(0,RoundingMode.HALF_UP).intValue();
			dungeon.reward = new BigDecimal(dungeonBase.reward).multiply(new BigDecimal(dungeonLvl.mulReward)).setScale(0, RoundingMode.HALF_UP).toString();
			dungeon.averageHP = new BigDecimal(dungeonBase.averageHP).multiply(new BigDecimal(dungeonLvl.mulHP)).setScale(0, RoundingMode.HALF_UP).toString();
			dungeon.passClickDamage = dungeonLvl.passClickDamage;
			dungeons.add(dungeon);
    	}
    }
    
	/**
	 * Picks count distinct mobs at random by retrying duplicates; the list needs at least count
	 * distinct entries or the loop never ends.
	 */
	private ArrayList<MobVO> filterMobsList(ArrayList<MobVO> list, int count) {				
		ArrayList<MobVO> newList = new ArrayList<MobVO>();
		for(int i = 0; i < count; i++) {
			int n = 0;
			while(true) {				
				// MathUtils.random(int) is inclusive, so this covers indexes 0 to size-1.
				n = MathUtils.random(list.size() -1);
				if(!newList.contains(list.get(n))) break;				
			}
			newList.add(list.get(n));
		}
		
		return newList;
	}

	/**
	 * Replaces mob names in locations and adventures, and trophy names, with LabelLocalizer
	 * translations.
	 */
	public void localize() {
    	for(int i = 0; i < locations.size();i++) {
    		for(int j = 0; j < locations.get(i).mobList.size(); j++) {
    			locations.get(i).mobList.get(j).name = LabelLocalizer.translate(locations.get(i).mobList.get(j).name);
    		}
    	}
    	
    	for(int i = 0; i < trophies.size(); i++) {
    		trophies.get(i).name = LabelLocalizer.translate(trophies.get(i).name);
    	}
    	
    	for(int i = 0; i < adventures.size(); i++) {
    		for(int j = 0; j < adventures.get(i).locations.size(); j++) {
    			for(int k = 0; k < adventures.get(i).locations.get(j).mobList.size(); k++) {
    				adventures.get(i).locations.get(j).mobList.get(k).name = LabelLocalizer.translate(adventures.get(i).locations.get(j).mobList.get(k).name);
    			}
    		}
    	}
    	
	}


	public static final int ASCENSION_LOCATION = 100;
	public static final int LAST_LOCATION_LEVEL = 260;
	
	public static final int ADVENTURE_1_TRIAL_MAX_LEVEL = 6;
	public static final int ADVENTURE_2_TRIAL_MAX_LEVEL = 4;

	public BigDecimal getSegmentBossDrop(int level) {		
		// Rounds the level up to the next multiple of 5; e.g. level 7 gives 10, then index 9.
		int boss = (((level -1) / 5) + 1) * 5;
    	// Past the last location, the last index is used instead.
    	if(boss-1 > locations.size() -1) {
    		boss = locations.size() -1;
    	} else {
    		boss--;
    	}
    	BigDecimal total = new BigDecimal("0");
    	for(int i = 0; i < locations.get(boss).mobList.size();i++) {
    		MobVO mob = locations.get(boss).mobList.get(i);
    		// Only mobs with a positive timer that are not DPS-immune count; with none, the sum is
    		// 0.
    		if(mob.timer > 0 && !mob.dpsImmune) {
    			total = total.add(new BigDecimal(mob.goldDrop));
    		}
    	}
    	
    	return total;
	}
	
	public void adjustMetrics(ClickersGame game, SaveDataVO data) {
		// -1 in the save keeps the configured multipliers.
		if(data.goldDropMultiplier != -1) goldDropMultiplier = data.goldDropMultiplier;
		if(data.startingCostMultiplier != -1) startingCostMultiplier = data.startingCostMultiplier;
		goldDropMultiplierBD = new BigDecimal(goldDropMultiplier);
		BigDecimal bdScm = new BigDecimal(startingCostMultiplier);
    	for(CompanionVO c: companions) {
    		// Must run first, since it sets the skills list scaled below.
    		c.adjust(data);
    		// toBigInteger drops the fraction; e.g. cost 15 times 0.5 gives 7.
    		c.startingCost = new BigDecimal(c.startingCost).multiply(bdScm).toBigInteger().toString();
    		adjustSkillsCost(c.skills, bdScm);
    	}
    	
    	adjustSkillsCost(playerSkills, bdScm);
    	
    	if(data.runicSpellPriceMultiplier != -1) {
    		adjustRunicSpellsCost(spells, new BigDecimal(data.runicSpellPriceMultiplier));
    	}
    	
	}

	private void adjustSkillsCost(ArrayList<SkillVO> skills, BigDecimal bdScm) {
		for(SkillVO s: skills) {
    		s.cost = new BigDecimal(s.cost).multiply(bdScm).toBigInteger().toString();
    	}
		
	}
	
	private void adjustRunicSpellsCost(ArrayList<SpellVO> spells, BigDecimal bdScm) {
		for(SpellVO s: spells) {
			// only spells bought with runes (buy type 1)
			if(s.buyType != SpellVO.RUNIC_SPELL) continue;
    		s.startingCost = new BigDecimal(s.startingCost).multiply(bdScm).toBigInteger().toString();
    	}
		
	}

	public BigDecimal getGoldDropMultiplier() {
    		return goldDropMultiplierBD;
    }

    /**
     * Returns the first spell with a matching id, or null if none matches.
     */
    public SpellVO getSpellById(int id) {
    	for(int i = 0 ; i < spells.size(); i++) {
    		if(spells.get(i).id == id)
    			return spells.get(i);
    	}
    	
    	return null;
    }
    
    public ArrayList<SpellVO> getExtraSpells() {
    	// Builds a new list on each call, keeping spell order.
    	ArrayList<SpellVO> extraSpells = new ArrayList<SpellVO>();
    	for(int i = 0 ; i < spells.size(); i++) {
    		SpellVO spell = spells.get(i);
    		if(spell.buyType == SpellVO.EXTRA_SPELL) extraSpells.add(spell); 
    	}    	
    	
    	return extraSpells;
    }

	/**
	 * Returns the count of the first pack with a matching product id, or 0 if none matches.
	 */
	public int getProductCountByProductId(String productId) {
		int count = 0;
		for(int i = 0; i < runePacks.size(); i++) {
			if(!runePacks.get(i).productId.equals(productId)) continue;
			count = runePacks.get(i).count;
			break;
		}
		return count;
	}
	

}
