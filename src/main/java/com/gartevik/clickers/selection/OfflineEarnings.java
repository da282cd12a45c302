/*
 * Works out the gold earned while the app was closed, with all times in seconds. Spell end times
 * and the purse booster's end time are merged into one sorted timeline. The past events are then
 * replayed in order. Each gap between events is paid out by calculateEarnings, using whatever
 * spell or booster effects were active during that gap. After the last past event, the rest of the
 * offline time is paid out. Spells still running are then re-cast with the time they have left.
 */
package com.gartevik.clickers.selection;

import com.badlogic.gdx.utils.TimeUtils;
import com.gartevik.clickers.data.ExecutedSpellVO;
import com.gartevik.clickers.data.LocationVO;
import com.gartevik.clickers.data.MobVO;
import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.game.GameStage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class OfflineEarnings {

	public static void applyOfflineProgress(GameStage gameStage) {
		try {
			gameStage.gameState.gatheredGold	= BigDecimal.ZERO;
			long currentTime = (TimeUtils.millis() / 1000);

			// Keys are end times. If two spells end in the same second, only the one written last
			// stays in the map.
			Map<Long, SpellVO> executedSpells = collectExecutedSpells(gameStage);
			ArrayList<Long> spellUseTimes = new ArrayList<Long>(executedSpells.keySet());
			long lastOnlineTime = gameStage.game.saveData.lastOnlineTime;

			// The purse booster's end time joins the same list; it is the only key with no entry
			// in executedSpells. Booster ids start at 0; -1 means none.
			if(gameStage.game.saveData.purseBooster >= 0) {
				long time = gameStage.game.saveData.purseBoosterUseTime + gameStage.gameState.getActiveBooster().duration;
				spellUseTimes.add(time);
			}

			Collections.sort(spellUseTimes);

			gameStage.gameState.prepareOfflineProgress();
			// Only events that have already passed are handled here. Future end times are left for
			// the restore loop at the end.
			while(spellUseTimes.size() > 0 && spellUseTimes.get(0) <= currentTime) {
				if(executedSpells.containsKey(spellUseTimes.get(0))) {
					// For a spell that ended after the player left, every spell still in the list
					// is cast back to its start. The gap is paid with those spells active, and
					// then they are all deactivated. Example: lastOnline 1000, end 1300, now 2000
					// gives 300 seconds paid with spells on, and lastOnlineTime becomes 1300.
					if (spellUseTimes.get(0) > lastOnlineTime) {
						for (Long spellTime : spellUseTimes) {
							SpellVO spellVO = executedSpells.get(spellTime);
							if(spellVO != null) {
								gameStage.rageState.castSpell(spellVO, spellTime - spellVO.duration);
							}
						}
						addGold(calculateEarnings(gameStage, spellUseTimes.get(0) - lastOnlineTime), gameStage);
						lastOnlineTime = spellUseTimes.get(0);
						for (Long spellTime : spellUseTimes) {
							SpellVO spellVO = executedSpells.get(spellTime);
							if(spellVO != null) {
								gameStage.rageState.deactivateSpell(spellVO);
								resetSpellCooldown(gameStage, spellVO, currentTime - spellTime);
							}
						}
					} else {
						// A spell that ended before the player left earned nothing offline, so
						// only its cooldown is checked.
						resetSpellCooldown(gameStage, executedSpells.get(spellUseTimes.get(0)), currentTime - spellUseTimes.get(0));
					}
				} else {
					// purse booster expired: earn up to its end, then take back the excess gold
					addGold(calculateEarnings(gameStage, spellUseTimes.get(0) - lastOnlineTime), gameStage);
					// If the booster ended before the player left, the gap is negative and addGold
					// skips it. Math.max then keeps lastOnlineTime from moving backwards.
					lastOnlineTime = Math.max(lastOnlineTime, spellUseTimes.get(0));

					BigDecimal cashNet = gameStage.gameState.getGold().subtract(gameStage.gameState.getBoosterGold());
					if(cashNet.compareTo(BigDecimal.ZERO) == -1) {
						gameStage.gameState.depositPurse(cashNet);
						gameStage.gameState.applyGoldCorrection(cashNet.negate());
					}

					gameStage.game.saveData.purseBooster = -1;
					gameStage.game.saveData.purseBoosterUseTime = -1;
				}
				spellUseTimes.remove(0);
			}

			// Earnings for the rest of the offline span, after the last expiry, with no spell
			// effects active.
			addGold(calculateEarnings(gameStage, currentTime - lastOnlineTime), gameStage);
			gameStage.rageState.updateSpells();

			// spells still running get restored with their remaining duration
			for(Long t : executedSpells.keySet()) {
				SpellVO spellVO = executedSpells.get(t);
				if(spellVO.duration > 0) {
					// The duration is swapped on the shared SpellVO so the spell is cast with only
					// its remaining seconds. It is then put back, so later reads see the original
					// value.
					long newDuration = t - currentTime;
					int oldDuration = spellVO.duration;
					spellVO.duration = (int) newDuration;
					gameStage.rageState.castSpell(spellVO, t - oldDuration);
					spellVO.duration = oldDuration;
				}
			}
		} catch(Exception e) {

		}
	}

	/**
	 * Clears the spell's saved cooldown entry only once the cooldown has fully elapsed. For
	 * example, cooldown 600 and 700 seconds elapsed gives -100, so the entry is reset. The caller
	 * passes the seconds since the spell's end time.
	 */
	private static void resetSpellCooldown(GameStage gameStage, SpellVO spellVO, long timeSinceSpellUsed) {
		if((spellVO.cooldown - timeSinceSpellUsed) <= 0) {
			gameStage.game.saveData.spells[spellVO.id] = 0;
		}
	}

	/**
	 * Returns zero when idle DPS is zero. The location is looked up at currentLocationLevel - 1. A
	 * location of length 1 whose first mob has a timer counts as a boss. The boss pays only if its
	 * HP is below total DPS times the timer, and its gold is not divided by 4. Normal example: HP
	 * 100, idle DPS 10 gives 10 seconds per kill, and 3600 seconds gives 360 kills. With gold 5
	 * and multiplier 1, that is 1800, divided by 4 to give 450.
	 */
	public static BigDecimal calculateEarnings(GameStage gameStage, long secondsOffline) {
		BigDecimal earnings;
		if(gameStage.gameState.getIdleDps().compareTo(BigDecimal.ZERO) == 0) {
			earnings = BigDecimal.ZERO;
		} else {
			LocationVO currentLocation	= gameStage.saveData.locations.get(gameStage.game.saveData.currentLocationLevel - 1);
			BigDecimal goldPerKill;
			BigDecimal killPerSecond;

			if(currentLocation.length == 1 && currentLocation.mobList.get(0).timer > 0) {
				MobVO bossMob = currentLocation.mobList.get(0);
				BigDecimal bhp = new BigDecimal(bossMob.maxHP);
				BigDecimal gold = new BigDecimal(bossMob.goldDrop).multiply(gameStage.gameState.getGoldMultiplier());

				if(bhp.compareTo(gameStage.gameState.getTotalDps().multiply(new BigDecimal(bossMob.timer))) == -1) {
					// Despite its name, this holds seconds per kill, floored at 2.
					killPerSecond = bhp.divide(gameStage.gameState.getIdleDps(), BigDecimal.ROUND_HALF_DOWN);

					// A kill is never counted as faster than 2 seconds, which caps kills at half
					// the offline seconds.
					if (killPerSecond.compareTo(new BigDecimal(2)) == -1) {
						killPerSecond = new BigDecimal(2);
					}
					killPerSecond = new BigDecimal(secondsOffline).divide(killPerSecond, 0, BigDecimal.ROUND_HALF_DOWN);
					goldPerKill = gold;
					earnings = killPerSecond.multiply(goldPerKill);
				} else {
					earnings = BigDecimal.ZERO;
				}
			} else {
				killPerSecond = new BigDecimal(currentLocation.defaultHP).divide(gameStage.gameState.getIdleDps(), BigDecimal.ROUND_HALF_DOWN);

				if (killPerSecond.compareTo(new BigDecimal(2)) == -1) {
					killPerSecond = new BigDecimal(2);
				}

				goldPerKill = new BigDecimal(currentLocation.defaultGold).multiply(gameStage.gameState.getGoldMultiplier());
				killPerSecond = new BigDecimal(secondsOffline).divide(killPerSecond, 0, BigDecimal.ROUND_HALF_DOWN);
				earnings = killPerSecond.multiply(goldPerKill).divide(new BigDecimal(4), 0, BigDecimal.ROUND_DOWN);
			}

			// The offline multiplier applies to both branches, and the result is rounded to whole
			// gold.
			earnings = earnings.multiply(new BigDecimal(gameStage.gameState.offlineMultiplier)).setScale(0, BigDecimal.ROUND_HALF_UP);
		}
		return earnings;
	}

	private static void addGold(BigDecimal gold, GameStage gameStage) {
		// Zero or negative amounts are ignored; gatheredGold adds whatever depositPurse returns.
		if(gold.compareTo(BigDecimal.ZERO) == 1) {
			// lostGold is overwritten on each call, so it keeps only the last amount offered.
			gameStage.gameState.lostGold = gold;
			gameStage.gameState.gatheredGold	= gameStage.gameState.gatheredGold.add(gameStage.gameState.depositPurse(gold));
			gameStage.gameState.gatheringPending = true;
		}
	}

	private static Map<Long, SpellVO> collectExecutedSpells(GameStage gameStage) {
		Map<Long, SpellVO> resultMap = new HashMap<Long, SpellVO>();
		// Every executed spell is looked up by id, and its end time is its execution time plus its
		// duration.
		for(int i = 0; i < gameStage.game.saveData.executedSpells.length; i ++) {
			ExecutedSpellVO executedSpellVO = gameStage.game.saveData.executedSpells[i];
			SpellVO spellVO = gameStage.rageState.getSpell(executedSpellVO.id);
			resultMap.put(executedSpellVO.timeExecuted + spellVO.duration, spellVO);
		}
		return resultMap;
	}
}
