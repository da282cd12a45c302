/*
 * Buys a companion's next level. It prices the level from the cost table and spends gold. A
 * level-0 companion then starts the timed hire; any other companion gains the level at once and
 * its row is redrawn.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.math.BigDecimal;

class UpgradeClickListener extends ClickListener {
    final CompanionRowScript row;

    UpgradeClickListener(CompanionRowScript row) {
        this.row = row;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        int level = this.row.game.game.saveData.companionLevels[this.row.companion.id];
        // At the last level nothing happens. With three cost multipliers, level 1 can still buy
        // and level 2 cannot.
        if (level + 1 < this.row.companion.costMultipliers.length) {
            BigDecimal cost = new BigDecimal(this.row.companion.startingCost);

            // Same product as in updateView, but uncapped; the check above keeps the index inside
            // the array.
            for (int i = 0; i <= level; ++i) {
                cost = cost.multiply(new BigDecimal(this.row.companion.costMultipliers[i]));
            }

            if (this.row.economy.spendGold(cost)) {
                this.row.game.game.stats.recordClick(1);
                this.row.game.soundPlayer.play("Click");
                // The gold is spent when the hire starts, and the level rises only when
                // HireCompleteCallback finishes.
                if (this.row.game.game.saveData.companionLevels[this.row.companion.id] == 0) {
                    HireCompleteCallback callback = new HireCompleteCallback(this);
                    this.row.startHiring(this.row.game.game.saveData.heroHiring[this.row.companion.id], this.row.companion.hireTime, callback);
                } else {
                    this.row.game.game.saveData.companionLevels[this.row.companion.id]++;
                    this.row.economy.recalculateStats();
                    this.row.updateView();
                }

            }
        }
    }
}
