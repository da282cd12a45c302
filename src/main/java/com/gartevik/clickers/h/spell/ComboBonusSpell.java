/*
 * Adds a percentage multiplier to the reward multiplier list while the spell runs. Unlike most
 * sibling spells, activation does not record this spell as the last used one.
 */
package com.gartevik.clickers.h.spell;

import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.game.GameStage;

public class ComboBonusSpell extends Spell {
    private final GameStage stage;
    public ComboBonusSpell(SpellVO spellVO, long startTime, GameStage stage) {
        super(spellVO, startTime);
        this.stage = stage;
    }
    @Override
    public void activate() {
        super.activate();
        remaining = vo.duration;
        // The spell object itself goes into the list, and deactivate removes that same instance.
        stage.gameState.rewardMultipliers.add(this);
    }

    @Override
    public void deactivate() {
        stage.gameState.rewardMultipliers.remove(this);
    }

    @Override
    public float getValue() {
        // A value of "25" gives 1.25; the integer division is done as float.
        return 1f + (Integer.parseInt(vo.value) / 100f);
    }
}
