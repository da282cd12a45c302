/*
 * Boosts click damage for the spell's duration by entering the click multiplier list with factor 1
 * + value / 100. It also records itself as the last used spell.
 */
package com.gartevik.clickers.h.spell;

import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.game.GameStage;

public class DamageBonusSpell extends Spell {
    private final GameStage stage;
    public DamageBonusSpell(SpellVO spellVO, long startTime, GameStage stage) {
        super(spellVO, startTime);
        this.stage = stage;
    }
    @Override
    public void activate() {
        super.activate();
        remaining = vo.duration;
        stage.gameState.clickMultipliers.add(this);
        stage.game.saveData.lastUsedSpellId = vo.id;
    }

    @Override
    public void deactivate() {
        // Relies on instance identity, matching the add in activate.
        stage.gameState.clickMultipliers.remove(this);
    }

    @Override
    public float getValue() {
        // Example: "10" gives a factor of 1.1.
        return 1f + (Integer.parseInt(vo.value) / 100f);
    }
}
