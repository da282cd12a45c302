/*
 * Activates once and marks every other occupied spell slot in the save data with -2. It never sets
 * remaining, so it stays at its default of zero and the first update ends it.
 */
package com.gartevik.clickers.h.spell;

import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.game.GameStage;

public class ExclusiveSpell extends Spell {
    private final GameStage stage;
    public ExclusiveSpell(SpellVO spellVO, long startTime, GameStage stage) {
        super(spellVO, startTime);
        this.stage = stage;
    }
    @Override
    public void activate() {
        super.activate();
        // Indexes both the save array and the stage's spell VO list by the same slot number, so
        // the two must stay aligned.
        for (int i = 0; i < stage.game.saveData.spells.length; i++) {
            if (stage.game.saveData.spells[i] > 0) {
                // This spell's own slot keeps its value.
                if (stage.saveData.spells.get(i).id != this.vo.id) {
                    stage.game.saveData.spells[i] = -2L;
                }
            }
        }
        stage.game.saveData.lastUsedSpellId = vo.id;
    }

    @Override
    public void deactivate() {}

    @Override
    public float getValue() {
        return 0;
    }
}
