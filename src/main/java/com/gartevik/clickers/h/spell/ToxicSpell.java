/*
 * Timed spell that attaches one ToxicScript to the dungeon root while it is active. Casting resets
 * the remaining time to the spell's duration and stores the spell id as lastUsedSpellId, which the
 * spell 5 rows read to pick their icon. Deactivation disposes that same script.
 */
package com.gartevik.clickers.h.spell;

import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.scripts.ToxicScript;

public class ToxicSpell extends Spell {

    private final GameStage game;
    private ToxicScript script;

    public ToxicSpell(SpellVO vo, long time, GameStage stage) {
        super(vo, time);
        this.game = stage;
        this.script = new ToxicScript(stage);
    }

    @Override
    public void activate() {
        super.activate();
        // This assignment comes after super.activate(), so it is the value left in place.
        this.remaining = this.vo.duration;

        // The script is created once in the constructor and attached to the dungeon root on every
        // cast.
        this.game.dungeonHelper.rootItem.addScript(this.script);

        this.game.game.saveData.lastUsedSpellId = this.vo.id;
    }

    @Override
    public void deactivate() {
        this.script.dispose();
    }

    @Override
    public float getValue() {
        // Parsed on every call, so a non-numeric vo.value throws NumberFormatException here.
        return Float.parseFloat(vo.value);
    }

}
