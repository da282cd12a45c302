/*
 * Multiplies the game state's critical multiplier by the spell value for the duration, without any
 * refresh call. Deactivation divides by the same value.
 */
package com.gartevik.clickers.h.spell;

import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.game.GameStage;

public class ScaleSpell extends Spell {
    private final GameStage stage;

    public ScaleSpell(SpellVO spellVO, long startTime, GameStage stage) {
        super(spellVO, startTime);
        this.stage = stage;
    }
    @Override
    public void activate() {
        super.activate();
        remaining = vo.duration;
        stage.gameState.critMultiplier *= getValue();
        stage.game.saveData.lastUsedSpellId = vo.id;
    }
    @Override
    public void deactivate() {
        // Float division by the same factor is how the original multiplier is restored.
        stage.gameState.critMultiplier /= getValue();
    }
    @Override
    public float getValue() {
        return Float.parseFloat(vo.value);
    }
}
