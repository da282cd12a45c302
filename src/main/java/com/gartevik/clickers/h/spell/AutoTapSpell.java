/*
 * Fires automatic mob ticks on a fixed 0.033-second period for the spell's duration. Each frame's
 * delta is banked in accumulator and spent as whole ticks before the base countdown runs.
 */
package com.gartevik.clickers.h.spell;

import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.game.GameStage;

public class AutoTapSpell extends Spell {
    private final GameStage stage;
    public float accumulator = 0;
    public int ticks = 0;
    public AutoTapSpell(SpellVO spellVO, long startTime, GameStage stage) {
        super(spellVO, startTime);
        this.stage = stage;
    }
    @Override
    public void activate() {
        super.activate();
        remaining = vo.duration;
        stage.game.saveData.lastUsedSpellId = vo.id;
    }
    @Override
    public void deactivate() {}

    @Override
    public float getValue() {
        return 0;
    }
    @Override
    public void update(float delta) {
        accumulator += delta;
        if(accumulator >= 0.033f){
            // Runs ceil(accumulator / 0.033) times, so a bank of 0.05 seconds gives two ticks.
            for (int i = 0; i < accumulator / 0.033f; i++){
                // Guest sessions outside TV mode still count ticks but send no tick to the mob.
                if(!stage.isGuestMode() || stage.isTvMode) {
                    stage.onMobTick(0);
                }
                ticks++;
            }
            // The carry goes negative to pay back the extra partial tick: 0.05 leaves 0.017 -
            // 0.033 = -0.016, so the two ticks used exactly 0.066 seconds.
            accumulator = (accumulator % 0.033f) - 0.033f;
        }
        super.update(delta);
    }
}
