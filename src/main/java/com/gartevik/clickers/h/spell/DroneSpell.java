/*
 * Timed spell that attaches a DroneScript to the dungeon root when cast. activate resets remaining
 * to the spell's duration and records this spell as the last one used. deactivate disposes the
 * script, and getValue parses the spell's numeric value from its string field on every call.
 */
package com.gartevik.clickers.h.spell;

import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.scripts.DroneScript;

public class DroneSpell extends Spell {
    private final GameStage stage;
    private DroneScript script;
    public DroneSpell(SpellVO spellVO, long startTime, GameStage stage) {
        super(spellVO, startTime);
        this.stage = stage;
        // One DroneScript per spell, built in the constructor. activate adds it to dungeonHelper's
        // scripts, and deactivate only calls dispose on it.
        script = new DroneScript(stage);
    }
    @Override
    public void activate() {
        super.activate();
        remaining = vo.duration;
        stage.dungeonHelper.rootItem.addScript(script);
        stage.game.saveData.lastUsedSpellId = vo.id;
    }
    @Override
    public void deactivate() {
        script.dispose();
    }
    @Override
    public float getValue() {
        return Float.parseFloat(vo.value);
    }
}
