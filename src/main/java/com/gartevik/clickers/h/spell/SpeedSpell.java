/*
 * Speeds the game state's time multiplier by value percent while active and removes the same
 * amount on deactivation.
 */
package com.gartevik.clickers.h.spell;

import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.game.GameStage;

public class SpeedSpell extends Spell {
    private final GameStage stage;

    public SpeedSpell(SpellVO spellVO, long startTime, GameStage stage) {
        super(spellVO, startTime);
        this.stage = stage;
    }
    @Override
    public void activate() {
        super.activate();
        remaining = vo.duration;
        // Example: "50" adds 0.5, so a multiplier of 1.0 becomes 1.5 for the duration.
        stage.gameState.timeMultiplier += 0.01f * Integer.parseInt(vo.value);
        stage.game.saveData.lastUsedSpellId = vo.id;
    }
    @Override
    public void deactivate() {
        stage.gameState.timeMultiplier -= 0.01f * Integer.parseInt(vo.value);
    }
    @Override
    public float getValue() {
        return 0;
    }
}
