/*
 * Raises the offline multiplier by value percent while active, and stretches a running boss timer
 * by the same percent once, at activation. Deactivation takes back the multiplier only.
 */
package com.gartevik.clickers.h.spell;

import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.game.GameStage;

public class BoostSpell extends Spell {
    private final GameStage stage;
    public BoostSpell(SpellVO spellVO, long startTime, GameStage stage) {
        super(spellVO, startTime);
        this.stage = stage;
    }
    @Override
    public void activate() {
        super.activate();
        remaining = vo.duration;
        stage.gameState.offlineMultiplier += 0.01f * Integer.parseInt(vo.value);
        stage.game.saveData.lastUsedSpellId = vo.id;
        if(stage.bossTimeLeft > 0){
            // Example: value "20" with 50 left gives 50 + 0.5 * 20 = 60; a timer at zero or below
            // is left alone.
            stage.bossTimeLeft = (int)(stage.bossTimeLeft + (stage.bossTimeLeft / 100f) * Integer.parseInt(vo.value));
        }
    }

    @Override
    public void deactivate() {
        // Subtracts the same 0.01 * value that activate added, so the two calls must stay paired.
        stage.gameState.offlineMultiplier -= 0.01f * Integer.parseInt(vo.value);
    }

    @Override
    public float getValue() {
        return 0;
    }
}
