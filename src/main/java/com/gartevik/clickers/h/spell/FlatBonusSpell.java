/*
 * Adds a flat amount to the offline bonus while active and subtracts it on deactivation.
 */
package com.gartevik.clickers.h.spell;

import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.game.GameStage;

public class FlatBonusSpell extends Spell {
    private final GameStage stage;
    public FlatBonusSpell(SpellVO spellVO, long startTime, GameStage stage) {
        super(spellVO, startTime);
        this.stage = stage;
    }
    @Override
    public void activate() {
        super.activate();
        remaining = vo.duration;
        // The value is re-parsed in deactivate, so the string must not change between the two
        // calls or the bonus will drift.
        stage.gameState.offlineBonus += getValue();
        stage.game.saveData.lastUsedSpellId = vo.id;
    }
    @Override
    public void deactivate() {
        stage.gameState.offlineBonus -= getValue();
    }
    @Override
    public float getValue() {
        return Float.parseFloat(vo.value);
    }
}
