package com.gartevik.clickers.h.spell;

import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.game.GameStage;

/**
 * Scales the stage's critical multiplier by the spell value while active and divides it back out
 * afterwards, refreshing the stage each time.
 */
public class MultiplierSpell extends Spell {
    private final GameStage stage;

    public MultiplierSpell(SpellVO spellVO, long startTime, GameStage stage) {
        super(spellVO, startTime);
        this.stage = stage;
    }
    @Override
    public void activate() {
        super.activate();
        remaining = vo.duration;
        // Example: value "2" turns 1.5 into 3.0, and deactivate restores 1.5.
        stage.critMultiplier *= getValue();
        // The refresh must follow the change so the stage uses the new multiplier.
        stage.refreshCritMultiplier();
        stage.game.saveData.lastUsedSpellId = vo.id;
    }

    @Override
    public void deactivate() {
        stage.critMultiplier /= getValue();
        stage.refreshCritMultiplier();
    }

    @Override
    public float getValue() {
        return Float.parseFloat(vo.value);
    }
}
