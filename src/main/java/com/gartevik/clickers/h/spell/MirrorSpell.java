/*
 * Repeats the last used spell by flagging its VO as mirrored and handing it to the rage state with
 * the current time in seconds. It sets no duration, so it finishes on its first update.
 */
package com.gartevik.clickers.h.spell;

import com.badlogic.gdx.utils.TimeUtils;
import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.game.GameStage;

public class MirrorSpell extends Spell {
    private final GameStage stage;

    public MirrorSpell(SpellVO spellVO, long startTime, GameStage stage) {
        super(spellVO, startTime);
        this.stage = stage;
    }
    @Override
    public void activate() {
        super.activate();
        // Bounds the loop by the save array's length but reads the stage's VO list, so both must
        // be the same size.
        for (int i = 0; i < stage.game.saveData.spells.length; i++) {
            SpellVO last = stage.saveData.spells.get(i);
            // Every VO whose id matches is mirrored, not only the first.
            if (last.id == stage.game.saveData.lastUsedSpellId) {
                last.mirror = true;
                stage.rageState.mirrorSpell(last, TimeUtils.millis() / 1000L);
            }
        }
    }

    @Override
    public void deactivate() {}

    @Override
    public float getValue() {
        return 0;
    }
}
