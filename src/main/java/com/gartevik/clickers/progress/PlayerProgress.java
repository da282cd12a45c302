package com.gartevik.clickers.progress;

import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.gartevik.clickers.data.DungeonVO;
import com.gartevik.clickers.data.GameVO;
import com.gartevik.clickers.data.PurseBoosterVO;
import com.gartevik.clickers.data.QuestRewardVO;
import com.gartevik.clickers.data.SaveDataVO;
import com.gartevik.clickers.data.SkillVO;
import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.data.TrophyVO;
import com.gartevik.clickers.dialogs.AdventureDialogMode;
import com.gartevik.clickers.dialogs.AdventureMode;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.h.spell.AutoTapSpell;
import com.gartevik.clickers.h.spell.Spell;
import com.gartevik.clickers.preferences.PreferenceStore;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.gartevik.clickers.selection.NumberFormatter;
import com.gartevik.clickers.selection.OfflineEarnings;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the player's gold, purse, runes and location progress in memory and mirrors them into
 * game.game.saveData. Derived stats such as click damage and companion DPS are rebuilt by
 * recalculateStats.
 */
public class PlayerProgress {
	private BigDecimal clickDamage;
	private BigDecimal purseBase;
	private int currentAdventureLocationLevel;
	private BigDecimal[] companionDps;
	private BigDecimal totalDps;
	private Timer purseBoosterTimer;
	private BigDecimal clickValue;
	private int savedLocationLevel;
	private int savedCurrentLocationLevel;
	private boolean hasSavedLocation;
	public BigDecimal[] companionMultipliers;
	public BigDecimal globalMultiplier;
	public boolean gatheringPending;
	private final int indexZero = 0;
	private final int indexOne = 1;
	private final int indexTwo = 2;
	private final int indexThree = 3;
	private final int indexFour = 4;
	private final int indexFive = 5;
	public float clickMultiplier = 1f;
	public float goldMultiplier = 1f;
	public float runeMultiplier = 1f;
	public float baseBonus = 1f;
	public float percentBonus = 0f;
	public BigDecimal gatheredGold = BigDecimal.ZERO;
	public BigDecimal lostGold = BigDecimal.ZERO;
	public List<Spell> clickMultipliers = new ArrayList<Spell>();
	public List<Spell> flatBonuses= new ArrayList<Spell>();
	public List<Spell> dpsMultipliers= new ArrayList<Spell>();
	public List<Spell> rewardMultipliers= new ArrayList<Spell>();
	public float critMultiplier= 1f;
	public float offlineMultiplier= 1f;
	public float offlineBonus= 0f;
	public float timeMultiplier= 1f;
	public int purchaseCount = 0;
	/**
	 * Seconds left on the auto-tap spell (AutoTapSpell) as of the last click-value update, 0 while
	 * none is queued. While it is positive, every tap also fires an auto-click.
	 */
	public float autoClickTimer = 0f;
	/**
	 * Set when click values were updated without a full rebuild (updateClickValues alone adds the
	 * percent bonus again); recalculateStats clears it.
	 */
	public boolean needsRefresh;
	/**
	 * True while the chest booster's one-second timer is scheduled.
	 */
	public boolean running;
	/**
	 * Gold spent through spendGold since this state was built; the refund spell pays part of it
	 * back.
	 */
	private BigDecimal spentGold = BigDecimal.ZERO;
	private boolean firstSave = true;
	private BigDecimal goldRate = BigDecimal.valueOf(1L);
	private GameStage game;
	private final PreferenceStore saveManager;
	private GameVO gameData;
	private BigDecimal bankedGold;
	private BigDecimal purseGold;
	private int runes;
	private int locationLevel;
	private int currentLocationLevel;

	/**
	 * Balances are read from save data before setPurseBase sets the purse base.
	 * recalculateStats runs afterwards, so derived stats reflect the saved levels.
	 */
	public PlayerProgress(GameStage game, PreferenceStore saveManager, GameVO data) {
		this.game = game;
		this.saveManager = saveManager;
		gameData = data;
		bankedGold = new BigDecimal(game.game.saveData.gold);
		purseGold = new BigDecimal(game.game.saveData.purse);
		runes = game.game.saveData.runes;
		locationLevel = game.game.saveData.locationLevel;
		currentLocationLevel = game.game.saveData.currentLocationLevel;
		// The purse base is the drop for the saved location level, set on every construction.
		setPurseBase(gameData.getSegmentBossDrop(getLevel()));
		recalculateStats();
		resumePurseBooster();
	}

	/**
	 * A use time of -1 marks no active booster. If the saved duration has already run out, the
	 * booster is expired at once and no timer is started.
	 */
	private void resumePurseBooster() {
		if (game.game.saveData.purseBoosterUseTime != -indexOne) {
			long remaining = getPurseBoosterRemaining();
			if (remaining <= 0) {
				expirePurseBooster();
				return;
			}
			purseBoosterTimer = new Timer();
			// Same call as in activateBooster, but with what is left of the duration instead
			// of the full duration.
			purseBoosterTimer.scheduleTask(new PurseBoosterTimer(this), 0f, 1f, (int) remaining);
			running = true;
		}
	}

	/**
	 * Settles the state after offline progress on resume: click values left stale by the offline
	 * walk (it switches spells off through updateClickValues) are rebuilt, a booster the walk ended
	 * (it only clears the save fields) is expired, the balances go to the save data and the HUD,
	 * and the gold gathered while away is reported.
	 */
	public void update() {
		if (needsRefresh) {
			recalculateStats();
		}
		if (running && game.game.saveData.purseBoosterUseTime == -indexOne) {
			expirePurseBooster();
		}
		syncSaveData();
		if (gatheringPending) {
			showGatheredGold();
		}
	}

	/**
	 * Schedules the booster's one-second ticks again for what is left of its duration, as on
	 * construction: the old ticks were counted from the full duration and held back while the app
	 * was paused. A booster that ran out meanwhile is expired at once.
	 */
	public void start() {
		if (purseBoosterTimer != null) {
			purseBoosterTimer.clear();
			purseBoosterTimer = null;
		}
		running = false;
		resumePurseBooster();
	}

	/**
	 * Called by OfflineEarnings before it walks the spell and booster end times. Spells still
	 * queued (on resume, the ones cast before the pause) are taken off, so their effects count
	 * only where the walk switches them on again from the saved executedSpells, and the walk's
	 * last restore does not run them twice. The last offline amount is cleared.
	 */
	public void prepareOfflineProgress() {
		lostGold = BigDecimal.ZERO;
		game.rageState.reset();
	}

	/**
	 * The bank as it stands once the chest shrinks back to its base size: the bank plus the purse
	 * gold above the base (nothing with an infinite chest). When a booster ran out while away,
	 * OfflineEarnings subtracts this from getGold(); the shortfall is the gold only the booster let
	 * the purse hold, which it takes out of the purse and passes to applyGoldCorrection.
	 */
	public BigDecimal getBoosterGold() {
		final BigDecimal excess = purseGold.subtract(purseBase);
		if (game.game.saveData.isChestInfinite || excess.compareTo(BigDecimal.ZERO) != 1) {
			return bankedGold;
		}
		return bankedGold.add(excess);
	}

	/**
	 * Banks gold the offline walk took out of the purse when a booster ran out, as
	 * expirePurseBooster does online.
	 */
	public void applyGoldCorrection(BigDecimal amount) {
		bankedGold = bankedGold.add(amount);
		syncSaveData();
	}

	/**
	 * Does nothing inside a dungeon. The full-chest dialog reports both amounts only when more
	 * gold was lost than gathered, the chest is finite, and the last entry of purseBoosters is not
	 * the active booster. Otherwise only the gathered amount is shown.
	 */
	public void showGatheredGold()
	{
		if(!game.game.saveData.dungeonActive) {
			// compareTo == 1 means strictly greater.
			if (lostGold.setScale(0, RoundingMode.HALF_UP).compareTo(gatheredGold.setScale(0,
					RoundingMode.UP)) == 1 && !game.game.saveData.isChestInfinite &&
					(getActiveBooster() == null || (getActiveBooster().booster != gameData.purseBoosters.get(gameData.purseBoosters.size() - 1).booster))) {
				game.fullChestDialog.setMessage(LabelLocalizer.translateFormat("LABEL_ONLINE_GATHERED_LESS_GOLD_N",
						NumberFormatter.abbreviate(gatheredGold.setScale(0, RoundingMode.HALF_UP)),
						NumberFormatter.abbreviate(lostGold.setScale(0, RoundingMode.HALF_UP))));
				game.fullChestDialog.show();
			} else {
				game.infoDialog.setMessage(LabelLocalizer.translateFormat("LABEL_ONLINE_GATHERED_GOLD_N",
						NumberFormatter.abbreviate(gatheredGold.setScale(0, RoundingMode.HALF_UP))));
				game.infoDialog.show();
			}
			gatheringPending = false;
		}
	}

	public BigDecimal getClickDamage() {
		return clickDamage;
	}

	public BigDecimal getPassiveGold() {
		// HALF_DOWN: 12.5 becomes 12 and 12.6 becomes 13.
		return clickDamage.multiply(getRuneBonus()).setScale(0, RoundingMode.HALF_DOWN);
	}

	public BigDecimal getNextClickDamage() {
		return clickValue;
	}

	public int getLevel() {
		return locationLevel;
	}

	public int getAdventureLocationLevel(int id) {
		return game.game.saveData.adventures[id].locationLevel;
	}

	/**
	 * The next level restarts the mob sequence at index 0 and is saved right away.
	 */
	public void advanceAdventure(int id) {
		game.game.saveData.adventures[id].locationLevel++;
		game.game.saveData.adventures[id].mobIndex = 0;
		saveNow();
	}

	/**
	 * passedTimes counts up to 3 and then stays there. The adventure always restarts at level 1.
	 */
	public void prestigeAdventure(int pId) {
		if (game.game.saveData.adventures[pId].passedTimes < 3) {
			game.game.saveData.adventures[pId].passedTimes++;
		}
		game.game.saveData.adventures[pId].locationLevel = 1;
		saveNow();
	}

	public int getCurrentLocationLevel() {
		return currentLocationLevel;
	}

	public int getRunes() {
		return runes;
	}

	/**
	 * Both the field and the save data change by the same amount, so they stay equal without
	 * syncSaveData.
	 */
	public void addRunes(int count) {
		runes += count;
		game.game.saveData.runes += count;
		saveNow();
		game.refreshRuneCount();
	}

	/**
	 * Writes straight to the store with force false, skipping saveGame's online-time and
	 * saved-location handling.
	 */
	public void advanceLocation() {
		locationLevel++;
		game.game.saveData.locationLevel = locationLevel;
		saveManager.put("save_data_vo", game.game.saveData, false);
	}

	public BigDecimal getGold() {
		return bankedGold;
	}

	public BigDecimal setPurseBase(BigDecimal base) {
		purseBase = base;
		return purseBase;
	}

	/**
	 * purseBooster -1 means no booster. Otherwise the booster's integer multiplier scales the
	 * base: base 1000 with booster 3 gives 3000.
	 */
	public BigDecimal getPurseCapacity() {
		BigDecimal result;
		if (game.game.saveData.purseBooster == -1) result = purseBase;
		else {
			final int multiplier = gameData.purseBoosters.get(game.game.saveData.purseBooster).booster;
			result = purseBase.multiply(new BigDecimal(multiplier));
		}
		return result;
	}

	public BigDecimal getPurse() {
		return purseBase;
	}

	public BigDecimal getPurseGold() {
		return purseGold;
	}

	/**
	 * Returns how much was actually taken. With a finite chest the purse stops at capacity:
	 * capacity 100, purse 80, amount 50 returns 20 and leaves the purse at 100. An infinite chest
	 * takes the whole amount.
	 */
	public BigDecimal depositPurse(BigDecimal amount) {
		BigDecimal claimed;
		if (purseGold.add(amount).compareTo(getPurseCapacity()) == 1 && !game.game.saveData.isChestInfinite) {
			claimed = amount = getPurseCapacity().subtract(purseGold);
			purseGold = getPurseCapacity();
		} else {
			claimed = amount;
			purseGold = purseGold.add(claimed);
		}
		syncSaveData();
		return claimed;
	}

	/**
	 * Only a positive purse moves to the bank, and each call counts as one transfer for
	 * achievements.
	 */
	public void transferPurseToGold() {
		if (purseGold.compareTo(BigDecimal.ZERO) == 1) {
			bankedGold = bankedGold.add(purseGold);
			purseGold = BigDecimal.ZERO;
			syncSaveData();
			game.game.achievements.onPurseTransfer(1);
		}
	}

	/**
	 * The gold goes to the save data at once, so the next save writes it.
	 */
	public void addGold(BigDecimal amount) {
		bankedGold = bankedGold.add(amount);
		syncSaveData();
	}

	/**
	 * The float multipliers are reset first, so repeated calls do not compound them. Skills must
	 * change companionMultipliers and globalMultiplier before companion DPS is built, and
	 * updateClickValues needs the fresh totalDps.
	 */
	public void recalculateStats() {
		clickMultiplier = 1f;
		goldMultiplier = 1f;
		baseBonus = 1f;
		percentBonus = 0f;
		// Needs at least clickLevel multipliers. For example, level 2 with multipliers 2 and 3
		// gives 6.
		for (int i = 0; i < game.game.saveData.clickLevel; ++i) {
			clickMultiplier *= gameData.clickDamageMultipliers[i];
		}
		companionDps = new BigDecimal[gameData.companions.size()];
		companionMultipliers = new BigDecimal[gameData.companions.size()];
		globalMultiplier = BigDecimal.ONE;
		for (int i = 0; i < gameData.companions.size(); ++i) {
			companionMultipliers[i] = BigDecimal.ONE;
			for (int j = 0; j < game.game.saveData.companionLevels[i]; ++j) {
				companionMultipliers[i] = companionMultipliers[i]
						.multiply(BigDecimal.valueOf(gameData.companions.get(i).multipliers[j]));
			}
			for (int j = 0; j < gameData.companions.get(i).skills.size(); ++j) {
				SkillVO skill = gameData.companions.get(i).skills.get(j);
				// Unlock flags are indexed by the companion's id, not by its list position i.
				if (game.game.saveData.companionSkillUnlock[gameData.companions.get(i).id][j]) {
					applySkill(skill, i);
				}
			}
		}
		for (int i = 0; i < gameData.playerSkills.size(); ++i) {
			final SkillVO skill = gameData.playerSkills.get(i);
			if (game.game.saveData.skillUnlock[i]) {
				// Player skills pass companion index 0, so a type 0 player skill boosts the first
				// companion.
				applySkill(skill, 0);
			}
		}
		clickDamage = new BigDecimal(clickMultiplier);
		totalDps = new BigDecimal(0);
		for (int i = 0; i < gameData.companions.size(); ++i) {
			// A level 0 companion adds nothing, whatever its skills.
			if (game.game.saveData.companionLevels[i] == 0) {
				companionDps[i] = BigDecimal.ZERO;
			} else {
				// Each step keeps ten decimals, rounding UP (away from zero).
				companionDps[i] = new BigDecimal(gameData.companions.get(i).startingDps).setScale(10, RoundingMode.UP);
				companionDps[i] = companionDps[i].multiply(companionMultipliers[i]).setScale(10, RoundingMode.UP);
				companionDps[i] = companionDps[i].multiply(globalMultiplier).setScale(10, RoundingMode.UP);
				totalDps = totalDps.add(companionDps[i]);
			}
		}
		updateClickValues();
		needsRefresh = false;
	}

	/**
	 * percentBonus is in percent: 20 adds 0.2 × totalDps × click multiplier to both clickValue and
	 * clickDamage. clickDamage is changed in place, so calling this again without recalculateStats
	 * adds the bonus a second time.
	 */
	public void updateClickValues() {
		float totalBonus = percentBonus / 100f;
		BigDecimal percentDamage = totalDps.multiply(new BigDecimal(getClickMultiplier()));
		BigDecimal bonusDamage = percentDamage.multiply(new BigDecimal(totalBonus));

		// past the last click level, fall back to the last multiplier
		int level = game.game.saveData.clickLevel - (game.game.saveData.clickLevel < gameData.clickDamageMultipliers.length ? 0 : 1);
		clickValue = clickDamage.multiply(BigDecimal.valueOf(gameData.clickDamageMultipliers[level]));
		// Both values are rounded UP to whole numbers.
		clickValue = clickValue.add(bonusDamage).setScale(0, RoundingMode.UP);
		clickDamage = clickDamage.add(bonusDamage).setScale(0, RoundingMode.UP);
		needsRefresh = true;
		refreshAutoClickTimer();
	}

	/**
	 * The spell queue updates click values whenever a spell joins or leaves it, so the timer is
	 * positive exactly while an AutoTapSpell is queued. A queued spell that has not been activated
	 * yet has no remaining time, so its full duration counts.
	 */
	private void refreshAutoClickTimer() {
		autoClickTimer = 0f;
		if (game.rageState == null) {
			return;
		}
		for (final Spell spell : game.rageState.spellQueue.getSpells()) {
			if (spell instanceof AutoTapSpell) {
				float left = spell.getRemaining() > 0 ? spell.getRemaining() : spell.vo.duration;
				autoClickTimer = Math.max(autoClickTimer, left);
			}
		}
	}

	/**
	 * For types 0, 1, 2 and 4, value is a percentage: 25 multiplies by 1.25. Types 3 and 5 add
	 * value directly to baseBonus and percentBonus. Any other type changes nothing.
	 */
	private void applySkill(SkillVO perk, int companionId) {
		if (perk.type == 0) {
			companionMultipliers[companionId] = companionMultipliers[companionId]
					.multiply(BigDecimal.valueOf((perk.value + 100f) / 100f));
		}
		if (perk.type == 1) {
			globalMultiplier = globalMultiplier.multiply(BigDecimal.valueOf((perk.value + 100f) / 100f));
		}
		if (perk.type == 3) {
			baseBonus += perk.value;
		}
		if (perk.type == 4) {
			goldMultiplier *= (perk.value + 100f) / 100f;
		}
		if (perk.type == 2) {
			clickMultiplier *= (perk.value + 100f) / 100f;
		}
		if (perk.type == 5) {
			percentBonus += perk.value;
		}
	}

	public BigDecimal getCompanionDps(int id) {
		return companionDps[id];
	}

	public BigDecimal getTotalDps() {
		return totalDps;
	}

	public BigDecimal getIdleDps() {
		return totalDps.multiply(BigDecimal.valueOf(getClickMultiplier()));
	}

	/**
	 * Chance in percent of a critical tap: the tap bonus GameStage.onMobTick rolls against.
	 */
	public float getCritChance() {
		return getTotalBonus();
	}

	/**
	 * Factor on the share of a mob's health each target of a MultiTargetMob gets. Mob health is
	 * the configured maxHP with nothing scaling it, and MultiTargetMob takes every hit off both a
	 * target and the whole health, so the targets must add up to it: the factor is 1.
	 */
	public BigDecimal getHealthMultiplier() {
		return BigDecimal.ONE;
	}

	/**
	 * The cost is read at the current level, before the level rises. Gold is spent only when the
	 * next index passes the length check.
	 */
	public void buyClickUpgrade() {
		int index = game.game.saveData.clickLevel + 1;
		if (index < gameData.clickDamageCost.length - 1
				&& spendGold(new BigDecimal(gameData.clickDamageCost[game.game.saveData.clickLevel]))) {
			++game.game.saveData.clickLevel;
			recalculateStats();
		}
	}

	/**
	 * Spends the purse first, then takes the rest from the bank: purse 30, bank 100, amount 50
	 * empties the purse and leaves 80. If the total falls short, nothing changes and false is
	 * returned. Save data is synced either way.
	 */
	public boolean spendGold(BigDecimal amount) {
		final BigDecimal cost = amount;
		boolean canAfford = true;
		if (purseGold.compareTo(amount) >= 0) purseGold = purseGold.subtract(amount);
		else if (purseGold.add(bankedGold).compareTo(amount) >= 0) {
			amount = amount.subtract(purseGold);
			purseGold = BigDecimal.ZERO;
			bankedGold = bankedGold.subtract(amount);
		} else canAfford = false;
		if (canAfford) spentGold = spentGold.add(cost);
		syncSaveData();
		return canAfford;
	}

	public BigDecimal getSpentGold() {
		return spentGold;
	}

	/**
	 * Sets the bank and pushes it to the save data and the HUD; the caller saves.
	 */
	public void setGold(BigDecimal gold) {
		bankedGold = gold;
		syncSaveData();
	}

	/**
	 * A negative amount is logged as an analytics event and then handled like any other. If runes
	 * are short, nothing is spent and false is returned.
	 */
	public boolean spendRunes(int amount) {
		boolean canAfford = true;
		if (amount < 0) {
			game.game.analytics.trackEvent("runeExpenceBug");
		}
		if (runes >= amount) {
			runes -= amount;
			canAfford = true;
			game.game.analytics.trackMetric("runesSpent", amount);
			game.game.achievements.onRunesSpent(amount);
		} else {
			canAfford = false;
		}
		syncSaveData();
		return canAfford;
	}

	/**
	 * Copies balances into save data and refreshes the UI but does not write the store. Gold keeps
	 * four decimals rounded HALF_UP; the purse is stored unrounded.
	 */
	public void syncSaveData() {
		game.game.saveData.gold = bankedGold.setScale(4, RoundingMode.HALF_UP).toString();
		game.game.saveData.purse = purseGold.toString();
		game.game.saveData.runes = runes;
		game.refreshTabs();
		game.refreshRuneCount();
	}

	/**
	 * Any running timer is stopped first, so only one booster timer exists. The use time is kept
	 * in the units getPurseBoosterRemaining compares against. Nothing is saved here.
	 */
	public void activateBooster(PurseBoosterVO booster) {
		if (purseBoosterTimer != null) purseBoosterTimer.clear();
		game.game.saveData.purseBooster = booster.id;
		game.game.saveData.purseBoosterUseTime = TimeUtils.millis() / 1000L;
		purseBoosterTimer = new Timer();
		purseBoosterTimer.scheduleTask(new PurseBoosterTimer(this), 0f, 1f, booster.duration);
		running = true;
	}

	/**
	 * Only the first booster with a matching non-null product id is activated; if none matches,
	 * nothing happens.
	 */
	public void activatePurseBooster(String productId) {
		for (PurseBoosterVO booster : gameData.purseBoosters) {
			if (booster.productId != null && booster.productId.equals(productId)) {
				activateBooster(booster);
				break;
			}
		}
	}

	/**
	 * While a location is marked saved, the levels captured by setLocationSaved replace the
	 * current ones before writing. rageState is saved before the store write.
	 */
	public void saveGame(boolean force) {
		recordOnlineTime();
		if (hasSavedLocation) {
			game.game.saveData.locationLevel = savedLocationLevel;
			game.game.saveData.currentLocationLevel = savedCurrentLocationLevel;
		}
		game.rageState.save();
		saveManager.put("save_data_vo", game.game.saveData, force);
	}

	public void saveNow() {
		saveGame(false);
	}

	/**
	 * The first save of a session only stamps lastOnlineTime. Each later save also adds 5 to
	 * statistics slot 4.
	 */
	private void recordOnlineTime() {
		if (firstSave) {
			firstSave = false;
		} else {
			final int[] statistics = game.game.saveData.statistics;
			statistics[SaveDataVO.STAT_TIME_PLAYED] += 5;
		}
		game.game.saveData.lastOnlineTime = (int) (TimeUtils.millis() / 1000L);
	}

	/**
	 * One decimal, e.g. base bonus 1 plus flat bonus 0.25 gives "1.3".
	 */
	public String getClickDamageText() {
		return String.format("%.1f", getTotalBonus());
	}

	final void onPurseBoosterTick() {
	}

	/**
	 * The booster fields are reset before reading capacity, so getPurseCapacity returns the base.
	 * Gold above it moves to the bank: capacity 1000 and purse 2500 banks 1500.
	 */
	final void expirePurseBooster() {
		game.game.saveData.purseBoosterUseTime = -indexOne;
		game.game.saveData.purseBooster = -indexOne;
		if (purseBoosterTimer != null) {
			purseBoosterTimer.clear();
			purseBoosterTimer = null;
		}
		running = false;
		final BigDecimal excess = purseGold.subtract(getPurseCapacity());
		if (excess.compareTo(BigDecimal.ZERO) == 1) {
			bankedGold = bankedGold.add(excess);
			purseGold = purseGold.subtract(excess);
		}
		// the save holds the moved gold with the cleared booster
		syncSaveData();
	}

	/**
	 * Updates save data without saving.
	 */
	public void setCurrentLocationLevel(int level) {
		currentLocationLevel = level;
		game.game.saveData.currentLocationLevel = level;
	}

	public void setCurrentAdventureLocationLevel(int level) {
		currentAdventureLocationLevel = level;
		game.game.saveData.currentAdventureLocationLevel = level;
		saveNow();
	}

	public PurseBoosterVO getActiveBooster() {
		if (game.game.saveData.purseBooster == -1) {
			return null;
		}
		return gameData.purseBoosters.get(game.game.saveData.purseBooster);
	}

	/**
	 * Returns 0 without a use time. Otherwise returns duration minus elapsed time, which goes
	 * negative once the booster has run out.
	 */
	public long getPurseBoosterRemaining() {
		if (game.game.saveData.purseBoosterUseTime == -indexOne) {
			return 0L;
		}
		final PurseBoosterVO booster = gameData.purseBoosters.get(game.game.saveData.purseBooster);
		final long elapsed = TimeUtils.millis() / 1000L - game.game.saveData.purseBoosterUseTime;
		return booster.duration - elapsed;
	}

	/**
	 * Multiplies the active spells' getValue() results starting from 1, so an empty list gives 1. The
	 * dps and reward getters work the same way.
	 */
	public float getClickMultiplier() {
		float total = 1f;
		for (final Spell bonus : clickMultipliers) {
			total *= bonus.getValue();
		}
		return total;
	}

	/**
	 * Sums getValue() results starting from 0.
	 */
	public float getFlatBonus() {
		float total = 0f;
		for (final Spell bonus : flatBonuses) {
			total += bonus.getValue();
		}
		return total;
	}

	public float getDpsMultiplier() {
		float total = 1f;
		for (final Spell bonus : dpsMultipliers) {
			total *= bonus.getValue();
		}
		return total;
	}

	public float getRewardMultiplier() {
		float total = 1f;
		for (final Spell bonus : rewardMultipliers) {
			total *= bonus.getValue();
		}
		return total;
	}

	public float getTotalBonus() {
		return baseBonus + getFlatBonus();
	}

	/**
	 * new BigDecimal(float) keeps the float's exact binary value, so 1.1f is not exactly 1.1.
	 */
	public BigDecimal getGoldMultiplier() {
		final float multiplier = goldMultiplier * getDpsMultiplier();
		return new BigDecimal(multiplier);
	}

	public BigDecimal getRuneBonus() {
		final float multiplier = runeMultiplier * getRewardMultiplier();
		return new BigDecimal(multiplier);
	}

	/**
	 * Picks the highest-index companion with a level above zero. If no companion has one, the last
	 * companion is used.
	 */
	public String getLastHiredHeroName() {
		final int[] levels = game.game.saveData.companionLevels;
		int highest = levels.length - 1;
		for (int i = 0; i < levels.length; ++i) {
			if (levels[i] > 0) {
				highest = i;
			}
		}
		return gameData.companions.get(highest).name;
	}

	/**
	 * Levels divisible by 5 read the previous entry: level 10 reads index 9, level 7 reads index
	 * 7. Gold is rounded HALF_UP to a whole number.
	 */
	public BigDecimal getLocationGold() {
		int base = game.game.saveData.locationLevel;
		if (base % 5 == 0) base--;
		return new BigDecimal(gameData.locations.get(base).defaultGold).multiply(getGoldMultiplier())
				.setScale(0, RoundingMode.HALF_UP);
	}

	/**
	 * Captures the current levels even when saved is false. saveGame writes them back only while
	 * the flag is true.
	 */
	public void setLocationSaved(boolean saved) {
		hasSavedLocation = saved;
		savedLocationLevel = game.game.saveData.locationLevel;
		savedCurrentLocationLevel = game.game.saveData.currentLocationLevel;
	}

	public void addExtraSpells(int spellId, int count) {
		game.game.saveData.extraSpellsCount[findExtraSpellIndex(spellId)] += count;
	}

	/**
	 * Returns the last matching index, or 0 when nothing matches, so an unknown id adds to slot 0.
	 */
	public int findExtraSpellIndex(int spellId) {
		int result = 0;
		for (int i = 0; i < game.saveData.getExtraSpells().size(); i++) {
			if (spellId == game.saveData.getExtraSpells().get(i).id) {
				result = i;
			}
		}
		return result;
	}

	/**
	 * A null reward is ignored. A positive goldMul takes precedence, and then runes are not given.
	 * The gold is a multiple of game.gameState's purse capacity.
	 */
	public void applyQuestReward(QuestRewardVO reward) {
		if (reward != null) {
			if (reward.goldMul > 0) {
				addGold(game.gameState.getPurseCapacity().multiply(BigDecimal.valueOf(reward.goldMul)));
			} else if (reward.runes > 0) {
				addRunes(reward.runes);
				game.game.achievements.onRunesGained(reward.runes);
			}
		}
	}

	public void unlockFirstAdventure() {
		unlockAdventure(0);
		game.game.analytics.trackEvent("adventureAoIUnlock");
		game.adventuresDialog.show();
		game.adventuresDialog.show(0, AdventureDialogMode.PLAY);
	}

	public void unlockSecondAdventure() {
		unlockAdventure(1);
		game.game.analytics.trackEvent("adventureMLUnlock");
		game.adventures2Dialog.show();
		game.adventures2Dialog.show(1, AdventureMode.PLAY);
	}

	public void unlockAdventure(int adventureId) {
		game.gameState.game.game.saveData.adventures[adventureId].unlocked = true;
		game.gameState.saveNow();
	}

	/**
	 * Returns the first of 900, 1800 … 5400 seconds at which calculated earnings exceed the free
	 * space. Returns 0 if the purse is full or 5400 seconds are not enough.
	 */
	public long getChestFullSeconds() {
		final BigDecimal remaining = getPurseCapacity().subtract(getPurseGold());
		if (remaining.compareTo(BigDecimal.ZERO) == 1) {
			// probe in 15-minute steps, up to six steps
			for (int i = 0; i < 6; i++) {
				final BigDecimal gold = OfflineEarnings.calculateEarnings(game, (i + 1) * 15 * 60);
				if (gold.compareTo(remaining) == 1) {
					return (i + 1) * 15 * 60;
				}
			}
		}
		return 0L;
	}

	/**
	 * Uses the same ids ("spell" + n, "fullChest", "chestBoosterExpire") as
	 * scheduleCooldownNotifications. Here the time is 0 and the flag is true. Spells 2, 3, 4 and 8
	 * are included only when their stored value is positive.
	 */
	public void scheduleNotifications() {
		if (game.game.saveData.spells[indexTwo] > 0) {
			game.game.notifications.schedule(game.saveData.spells.get(indexTwo).name,
					"You can use it again",
					"spell" + indexTwo,
					getSpellRemaining(game.saveData.spells.get(indexTwo), game.game.saveData.spells[indexTwo]),
					true,
					game.isTvMode);
		}
		if (game.game.saveData.spells[indexThree] > 0) {
			game.game.notifications.schedule(game.saveData.spells.get(indexThree).name,
					"You can use it again",
					"spell" + indexThree,
					getSpellRemaining(game.saveData.spells.get(indexThree), game.game.saveData.spells[indexThree]),
					true,
					game.isTvMode);
		}
		if (game.game.saveData.spells[indexFour] > 0) {
			game.game.notifications.schedule(game.saveData.spells.get(indexFour).name,
					"You can use it again",
					"spell" + indexFour,
					getSpellRemaining(game.saveData.spells.get(indexFour), game.game.saveData.spells[indexFour]),
					true,
					game.isTvMode);
		}
		if (game.game.saveData.spells[8] > 0) {
			game.game.notifications.schedule(game.saveData.spells.get(8).name,
					"You can use it again",
					"spell" + 8,
					getSpellRemaining(game.saveData.spells.get(8), game.game.saveData.spells[8]),
					true,
					game.isTvMode);
		}
		game.game.notifications.schedule(LabelLocalizer.translate("TEXT_CHEST"),
				LabelLocalizer.translate("TEXT_FULL_CHEST_NOTIFICATION"),
				"fullChest",
				0L,
				true,
				game.isTvMode);
		game.game.notifications.schedule(LabelLocalizer.translate("TEXT_CHEST_BOOSTER"),
				LabelLocalizer.translate("TEXT_CHEST_BOOSTER_EXPIRE_NOTIFICATION"),
				"chestBoosterExpire",
				0L,
				true,
				game.isTvMode);
	}

	/**
	 * Only spells with id 2, 3, 4 or 8 and more than 600 remaining are scheduled, keyed by list
	 * position. The chest and booster times are relative, as the spells' are.
	 */
	public void scheduleCooldownNotifications() {
		for (int i = 0; i < game.game.saveData.spells.length; i++) {
			final long remaining = getSpellRemaining(game.saveData.spells.get(i), game.game.saveData.spells[i]);
			if (remaining > 60 * 10 &&
					(game.saveData.spells.get(i).id == indexTwo
							|| game.saveData.spells.get(i).id == indexThree
							|| game.saveData.spells.get(i).id == indexFour
							|| game.saveData.spells.get(i).id == 8)) {
				game.game.notifications.schedule(game.saveData.spells.get(i).name,
						LabelLocalizer.translateFormat("TEXT_SPELL_NOTIFICATION", game.saveData.spells.get(i).name),
						"spell" + i,
						remaining,
						false,
						game.isTvMode);
			}
		}
		final long chestCapacity = getChestFullSeconds();
		if (chestCapacity > 0) {
			game.game.notifications.schedule(LabelLocalizer.translate("TEXT_CHEST"),
					LabelLocalizer.translate("TEXT_FULL_CHEST_NOTIFICATION"),
					"fullChest",
					chestCapacity,
					false,
					game.isTvMode);
		}
		final long booster = getPurseBoosterRemaining();
		if (booster > 0) {
			game.game.notifications.schedule(LabelLocalizer.translate("TEXT_CHEST_BOOSTER"),
					LabelLocalizer.translate("TEXT_CHEST_BOOSTER_EXPIRE_NOTIFICATION"),
					"chestBoosterExpire",
					booster,
					false,
					game.isTvMode);
		}
	}

	/**
	 * Cooldown minus time since lastUse; this is negative once the spell is ready.
	 */
	private long getSpellRemaining(SpellVO vo, long lastUse) {
		long elapsed = TimeUtils.millis() / 1000L - lastUse;
		return vo.cooldown - elapsed;
	}

	public void enableChestInfinite() {
		game.game.saveData.isChestInfinite = true;
		saveNow();
	}

	/**
	 * Matches on gameData.trophies but returns the entry at the same position in
	 * game.saveData.trophies. Returns null when nothing matches.
	 */
	public TrophyVO getTrophyForDungeon(int dungeonIndex) {
		for (int i = 0; i < game.saveData.trophies.size(); i++) {
			if (gameData.trophies.get(i).dungeonIndex == dungeonIndex)
				return game.saveData.trophies.get(i);

		}
		return null;
	}

	public BigDecimal getTotalGold() {
		return bankedGold.add(purseGold);
	}

	/**
	 * Dungeon levels start at 1, and level 1 reads index 0.
	 */
	public DungeonVO getDungeon(int lvl) {
		return gameData.dungeons.get(lvl - 1);
	}

	public DungeonVO getCurrentDungeon() {
		return getDungeon(game.game.saveData.dungeonLvl);
	}

	public void setMultiplier(BigDecimal i) {
		goldRate = i;
	}

	public BigDecimal getGoldRate() {
		return goldRate;
	}
}
