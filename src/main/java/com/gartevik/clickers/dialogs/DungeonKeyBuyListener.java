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
        // The fee must be a plain integer string here. parseInt throws on decimals or on values
        // beyond int range.
        amount = Integer.parseInt(owner.game.gameState.getKeyInfo().fee);
        if (owner.game.gameState.tryPurchase(amount)) {
            owner.game.game.data.dungeonKey = true;
            // Commit after setting the key flag so the committed state includes it.
            owner.game.gameState.commitState();
            owner.hide();
            owner.game.tabsController.dungeonMenu.onDungeonKeyChanged();
            owner.game.tabsController.dungeonMenu.refreshDungeonPanel();
        } else {
            owner.game.runePurchaseDialog.show();
        }
        owner.game.soundPlayer.play("Click");
    }
}
