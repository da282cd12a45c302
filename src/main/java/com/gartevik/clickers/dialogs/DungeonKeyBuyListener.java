/*
 * Buys the dungeon key: spends the current dungeon's fee in runes, then saves, closes the dialog
 * and refreshes the extra tab; if the spend fails, it opens the rune purchase dialog instead.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DungeonKeyBuyListener extends ClickListener {
    final DungeonKeyDialog owner;

    DungeonKeyBuyListener(DungeonKeyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        int amount;
        // The fee text must parse as a plain integer here.
        amount = Integer.parseInt(owner.game.gameState.getCurrentDungeon().fee);
        if (owner.game.gameState.spendRunes(amount)) {
            owner.game.game.saveData.dungeonKey = true;
            owner.game.gameState.saveNow();
            owner.hide();
            owner.game.tabsController.extraTab.onDungeonKeyChanged();
            owner.game.tabsController.extraTab.refreshDungeon();
        } else {
            owner.game.runePurchaseDialog.show();
        }
        owner.game.soundPlayer.play("Click");
    }
}
