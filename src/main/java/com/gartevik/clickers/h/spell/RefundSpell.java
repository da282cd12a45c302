package com.gartevik.clickers.h.spell;

import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.game.GameStage;

import java.math.BigDecimal;

/**
 * Spell that, when it activates, sets the gold balance from the current and spent gold totals and
 * then saves the game.
 */
public class RefundSpell extends Spell {

    private final GameStage game;


    public RefundSpell(SpellVO vo, long time, GameStage stage) {
        super(vo, time);
        this.game = stage;
    }

    @Override
    public void activate() {
        super.activate();

        // A tenth of both amounts together, rounded up to a whole number
        BigDecimal newGems =
                game.gameState.getGold().add(game.gameState.getSpentGold())
                        .divide(BigDecimal.valueOf(100))
                        .multiply(BigDecimal.TEN);

        // ROUND_UP rounds away from zero, e.g. 123 + 45 = 168, 168 / 10 = 16.8, which becomes 17.
        this.game.gameState.setGold(newGems.setScale(0, BigDecimal.ROUND_UP));
        this.game.game.saveData.lastUsedSpellId = this.vo.id;
        this.game.gameState.saveNow();
    }

    @Override
    public void deactivate() {
    }

    @Override
    public float getValue() {
        return 0;
    }
}
