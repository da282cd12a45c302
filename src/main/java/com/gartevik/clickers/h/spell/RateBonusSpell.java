/*
 * Adds the spell to the flat bonus list while active and refreshes the click damage text on both
 * entry and exit.
 */
package com.gartevik.clickers.h.spell;

import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.game.GameStage;

public class RateBonusSpell extends Spell {
    private final GameStage stage;

    public RateBonusSpell(SpellVO spellVO, long startTime, GameStage stage) {
        super(spellVO, startTime);
        this.stage = stage;
    }

    @Override
    public void activate() {
        super.activate();
        remaining = vo.duration;
        stage.gameState.flatBonuses.add(this);
        // Recomputes the text after the add, so the log shows the boosted click damage.
        stage.updateDamageLog(stage.gameState.getClickDamageText());
        stage.game.saveData.lastUsedSpellId = vo.id;
    }

    @Override
    public void deactivate() {
        stage.gameState.flatBonuses.remove(this);
        stage.updateDamageLog(stage.gameState.getClickDamageText());
    }

    @Override
    public float getValue() {
        // The integer is returned as a float, so "15" gives 15.0.
        return Integer.parseInt(vo.value);
    }
}
