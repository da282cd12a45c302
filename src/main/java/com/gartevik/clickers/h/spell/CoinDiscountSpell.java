/*
 * Fills the purse once, at activation, with an amount chosen by the spell's numeric value. A value
 * of 0 fills it to capacity, 0.1 deposits a tenth of capacity, and any other value fills it and
 * also pays capacity times (value - 1) as gold.
 */
package com.gartevik.clickers.h.spell;

import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.game.GameStage;

import java.math.BigDecimal;

public class CoinDiscountSpell extends Spell {
    private final GameStage stage;

    public CoinDiscountSpell(SpellVO spellVO, long startTime, GameStage stage) {
        super(spellVO, startTime);
        this.stage = stage;
    }
    @Override
    public void activate() {
        super.activate();
        remaining = vo.duration;
        if(getValue() == 0){
            stage.gameState.depositPurse(stage.gameState.getPurseCapacity());
        }else if(getValue() == 0.1f){
            stage.gameState.depositPurse(stage.gameState.getPurseCapacity().divide(BigDecimal.TEN));
        }else{
            stage.gameState.depositPurse(stage.gameState.getPurseCapacity());
            // Example: value 3 with capacity 100 deposits 100 and adds 200 gold.
            stage.gameState.addGold(stage.gameState.getPurseCapacity().multiply(BigDecimal.valueOf(getValue() - 1f)));
        }
        stage.game.saveData.lastUsedSpellId = vo.id;
    }
    @Override
    public void deactivate() {}
    @Override
    public float getValue() {
        // The value is parsed on every call, so a non-numeric string throws NumberFormatException
        // each time.
        return Float.parseFloat(vo.value);
    }
}
