/*
 * Turns saved spell descriptions into live Spell objects and keeps track of them. castSpell and
 * mirrorSpell stamp a fresh cast's time into the per-id save array, pick a Spell subclass by vo.id
 * and hand the result to the ability controller. createSpellAction registers the spell through
 * SpellManager.addSpell and createQueuedSpellAction through addSpellAndUpdate; their id tables are
 * otherwise the same. save writes the queue's live spells out as ExecutedSpellVO records,
 * updateSpells zeroes the timers of the ids in affectedSpellIds, and reset empties both the queue
 * and the ability controller.
 */
package com.gartevik.clickers.progress;

import com.badlogic.gdx.utils.TimeUtils;
import com.gartevik.clickers.data.ExecutedSpellVO;
import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.h.spell.AutoTapSpell;
import com.gartevik.clickers.h.spell.BoostSpell;
import com.gartevik.clickers.h.spell.CoinDiscountSpell;
import com.gartevik.clickers.h.spell.ComboBonusSpell;
import com.gartevik.clickers.h.spell.CriticalBonusSpell;
import com.gartevik.clickers.h.spell.DamageBonusSpell;
import com.gartevik.clickers.h.spell.DroneSpell;
import com.gartevik.clickers.h.spell.ExclusiveSpell;
import com.gartevik.clickers.h.spell.FlatBonusSpell;
import com.gartevik.clickers.h.spell.MirrorSpell;
import com.gartevik.clickers.h.spell.MultiplierSpell;
import com.gartevik.clickers.h.spell.RateBonusSpell;
import com.gartevik.clickers.h.spell.RefundSpell;
import com.gartevik.clickers.h.spell.ScaleSpell;
import com.gartevik.clickers.h.spell.SpeedSpell;
import com.gartevik.clickers.h.spell.Spell;
import com.gartevik.clickers.h.spell.SpellManager;
import com.gartevik.clickers.h.spell.ToxicSpell;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds spell objects from SpellVO ids, keeps them in a SpellManager, and records each cast's
 * timestamp in saveData.spells, which is indexed by spell id.
 */
public class SpellController {

	private GameStage game;
	/**
	 * Holds the live spells: both factory methods register into it, and activeSpellCount,
	 * updateSpells and save read its list.
	 */
	public SpellManager spellQueue;
	
    /**
     * Ids whose active spells updateSpells cuts to zero remaining time; spells with other
     * ids keep running.
     */
    public static final int[] affectedSpellIds = new int[] {0, 1, 3, 4};

	/**
	 * The SpellManager is built from the stage's gameState as it is when this constructor runs.
	 */
	public SpellController(GameStage parent) {
		game = parent;
		spellQueue = new SpellManager(game.gameState);
	}

	/* Resets the stored cast time of the given spell */
    public void learnSpell(int id) {
          // Writes 0 into the same per-id timestamp array that castSpell fills with seconds, so id
          // must be within that array's bounds.
          game.game.saveData.spells[id] = 0L;
    }

	/**
	 * Passes -1 as the time, so the cast is treated as new and gets stamped with the current time.
	 */
	public void addSpell(SpellVO vo) {
		castSpell(vo, -1);
	}

	/**
	 * time is either -1 or a stored execution time; any other value leaves the saved stamp
	 * untouched and goes to the spell constructor as it is.
	 */
	public void castSpell(SpellVO vo, long time) {
		// -1 marks a fresh cast: store the current time in seconds
		if (time == -1) {
			int id = vo.id;
			// Integer division drops the milliseconds: for example, 12,345,678 ms becomes 12,345
			// s.
			long timeStamp = TimeUtils.millis() / 1000L;
			game.game.saveData.spells[id] = timeStamp;
		}
		// For an id that has no case in createSpellAction, the value added here is null.
		game.abilityController.add(createSpellAction(vo, time));
	}
	
    /**
     * Stamps the time the same way castSpell does, but builds the spell through
     * createQueuedSpellAction, so SpellManager.addSpellAndUpdate registers it.
     */
    public void mirrorSpell(SpellVO vo, long time) {
        if (time == -1) {
            int id = vo.id;
            long timeStamp = TimeUtils.millis() / 1000L;
            game.game.saveData.spells[id] = timeStamp;
        }
        game.abilityController.add(createQueuedSpellAction(vo, time));
    }

	/**
	 * Does a linear search of game.saveData.spells by id and returns the first match, or null when
	 * no entry has that id.
	 */
	public SpellVO getSpell(int id) {
		SpellVO result = null;
		for(SpellVO spell : game.saveData.spells) {
			if(spell.id==id) {
				result = spell;
				break;
			}
		}
		return result;
	}

	public void save() {
        // The saved array is sized to the live spell count, so it replaces whatever executedSpells
        // held before, and an empty queue saves an empty array.
        int activeSpellsCount = spellQueue.getSpells().size();
		game.game.saveData.executedSpells = new ExecutedSpellVO[activeSpellsCount];

        for (int i = 0; i < activeSpellsCount; i++) {
			ExecutedSpellVO executedSpell = new ExecutedSpellVO();
			executedSpell.id = spellQueue.getSpells().get(i).vo.id;
			// getStartTime() is called on every queued spell here, and its return value is what gets saved
			// as the execution time.
			executedSpell.timeExecuted = spellQueue.getSpells().get(i).getStartTime();
			game.game.saveData.executedSpells[i] = executedSpell;
		}
	}
	
	/**
	 * Maps an id to its Spell subclass. Several ids share one class (1, 3 and 16 all build a
	 * CriticalBonusSpell), and each spell is built with the same vo, time and stage. An id with no
	 * case, such as 22, registers nothing and returns null.
	 */
	public Spell createSpellAction(SpellVO vo, long timeExecuted) {
        Spell result;
        switch (vo.id) {
            case 0:
                result = spellQueue.addSpell(new AutoTapSpell(vo, timeExecuted, game));
                break;
            case 1:
            case 3:
            case 16:
                result = spellQueue.addSpell(new CriticalBonusSpell(vo, timeExecuted, game));
                break;
            case 2:
            case 17:
                result = spellQueue.addSpell(new RateBonusSpell(vo, timeExecuted, game));
                break;
            case 4:
                result = spellQueue.addSpell(new DamageBonusSpell(vo, timeExecuted, game));
                break;
            case 5:
                result = spellQueue.addSpell(new MirrorSpell(vo, timeExecuted, game));
                break;
            case 6:
                result = spellQueue.addSpell(new BoostSpell(vo, timeExecuted, game));
                break;
            case 7:
                result = spellQueue.addSpell(new ExclusiveSpell(vo, timeExecuted, game));
                break;
            case 8:
                result = spellQueue.addSpell(new SpeedSpell(vo, timeExecuted, game));
                break;
            case 9:
            case 19:
                result = spellQueue.addSpell(new ComboBonusSpell(vo, timeExecuted, game));
                break;
            case 10:
            case 18:
            case 21:
                result = spellQueue.addSpell(new CoinDiscountSpell(vo, timeExecuted, game));
                break;
            case 11:
                result = spellQueue.addSpell(new FlatBonusSpell(vo, timeExecuted, game));
                break;
            case 12:
                result = spellQueue.addSpell(new ScaleSpell(vo, timeExecuted, game));
                break;
            case 13:
                result = spellQueue.addSpell(new RefundSpell(vo, timeExecuted, game));
                break;
            case 14:
                result = spellQueue.addSpell(new DroneSpell(vo, timeExecuted, game));
                break;
            case 15:
                result = spellQueue.addSpell(new MultiplierSpell(vo, timeExecuted, game));
                break;
            case 20:
                result = spellQueue.addSpell(new ToxicSpell(vo, timeExecuted, game));
                break;
            default:
                result = null;
        }
        return result;
	}
	
	/**
	 * Uses the same id table as createSpellAction. An id added there needs the same case here, or
	 * the two cast paths will build different spells.
	 */
	public Spell createQueuedSpellAction(SpellVO vo, long timeExecuted) {
        Spell result;
        switch (vo.id) {
            case 0:
                result = spellQueue.addSpellAndUpdate(new AutoTapSpell(vo, timeExecuted, game));
                break;
            case 1:
            case 3:
            case 16:
                result = spellQueue.addSpellAndUpdate(new CriticalBonusSpell(vo, timeExecuted, game));
                break;
            case 2:
            case 17:
                result = spellQueue.addSpellAndUpdate(new RateBonusSpell(vo, timeExecuted, game));
                break;
            case 4:
                result = spellQueue.addSpellAndUpdate(new DamageBonusSpell(vo, timeExecuted, game));
                break;
            case 5:
                result = spellQueue.addSpellAndUpdate(new MirrorSpell(vo, timeExecuted, game));
                break;
            case 6:
                result = spellQueue.addSpellAndUpdate(new BoostSpell(vo, timeExecuted, game));
                break;
            case 7:
                result = spellQueue.addSpellAndUpdate(new ExclusiveSpell(vo, timeExecuted, game));
                break;
            case 8:
                result = spellQueue.addSpellAndUpdate(new SpeedSpell(vo, timeExecuted, game));
                break;
            case 9:
            case 19:
                result = spellQueue.addSpellAndUpdate(new ComboBonusSpell(vo, timeExecuted, game));
                break;
            case 10:
            case 18:
            case 21:
                result = spellQueue.addSpellAndUpdate(new CoinDiscountSpell(vo, timeExecuted, game));
                break;
            case 11:
                result = spellQueue.addSpellAndUpdate(new FlatBonusSpell(vo, timeExecuted, game));
                break;
            case 12:
                result = spellQueue.addSpellAndUpdate(new ScaleSpell(vo, timeExecuted, game));
                break;
            case 13:
                result = spellQueue.addSpellAndUpdate(new RefundSpell(vo, timeExecuted, game));
                break;
            case 14:
                result = spellQueue.addSpellAndUpdate(new DroneSpell(vo, timeExecuted, game));
                break;
            case 15:
                result = spellQueue.addSpellAndUpdate(new MultiplierSpell(vo, timeExecuted, game));
                break;
            case 20:
                result = spellQueue.addSpellAndUpdate(new ToxicSpell(vo, timeExecuted, game));
                break;
            default:
                result = null;
        }
		return result;
	}

	
    /**
     * Checks each live spell's id against affectedSpellIds: id 1 matches at j = 1 and ends the
     * inner loop, while id 2 matches nothing. The matches go into a separate list first, and only
     * then is each one set to zero remaining.
     */
    public void updateSpells() {
        List<Spell> affectedSpells = new ArrayList<Spell>();
        for (int i = 0; i < spellQueue.spells.size(); i++) {
            Spell spell = spellQueue.spells.get(i);
            for (int j = 0; j < affectedSpellIds.length; j++) {
                if (spell.vo.id == affectedSpellIds[j]) {
                    affectedSpells.add(spell);
                    break;
                }
            }
        }
        for (int i = 0; i < affectedSpells.size(); i++) {
            affectedSpells.get(i).setRemaining(0);
        }
    }

	public void deactivateSpell(SpellVO vo) {
	    // Removal is keyed on the vo and goes through SpellManager.removeSpellFor.
	    spellQueue.removeSpellFor(vo);
	}

	public void reset() {	    
	    // Clears both stores that castSpell and mirrorSpell fill.
	    spellQueue.clearSpells();
	    game.abilityController.clear();
	}
	
	public void update(float delta) {
		// Forwards the frame delta to the manager.
		spellQueue.update(delta);
	}

    public int activeSpellCount() {
        return spellQueue.spells.size();
    }
}
