/*
 * Registers itself in the DPS multiplier list for its duration, contributing 1 + value / 100, and
 * records itself as the last used spell.
 */
package com.gartevik.clickers.h.spell;

import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.game.GameStage;

public class CriticalBonusSpell extends Spell {

    private final GameStage stage;

    public CriticalBonusSpell(SpellVO spellVO, long startTime, GameStage stage) {
        super(spellVO, startTime);
        this.stage = stage;
    }
    @Override
    public void activate() {
        super.activate();
        remaining = vo.duration;
        stage.gameState.dpsMultipliers.add(this);
        stage.game.saveData.lastUsedSpellId = vo.id;
    }
    @Override
    public void deactivate() {
        // Removes this exact instance, so the list is back to its state before activation.
        stage.gameState.dpsMultipliers.remove(this);
    }
    
    @Override
    public float getValue() {
        // Example: "50" yields 1.5. A non-integer string throws NumberFormatException.
        return 1f + (Integer.parseInt(vo.value) / 100f);
    }
}
