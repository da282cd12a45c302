package com.gartevik.clickers.scripts;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import java.math.BigDecimal;

class BenderClickListener extends ClickListener {
    final BenderButton button;
    final int amount;
    final RandomMultiplierScript screen;

    BenderClickListener(BenderButton benderButton, RandomMultiplierScript randomMultiplierScript, int i) {
        this.button = benderButton;
        this.screen = randomMultiplierScript;
        this.amount = i;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int mouseButton) {
        // apply the chosen multiplier for a single tick, then reset it
        this.button.owner.game.gameState.setMultiplier(BigDecimal.valueOf(this.amount));
        this.button.owner.game.onMobTick(0);
        // Reset to 1 straight after the single tick. If this moved below later calls, the chosen
        // value would stay in game state.
        this.button.owner.game.gameState.setMultiplier(BigDecimal.ONE);
        event.handle();
        // the tile's tick above is the tap: the mob's own tap listener under the tiles must not add one
        event.stop();
        // Pending actions on the owner's item are cleared before the slots are emptied and a new
        // roll is scheduled.
        this.button.owner.item.clearActions();
        this.button.owner.clearSlots();
        this.button.owner.scheduleRoll();
        return true;
    }
}
