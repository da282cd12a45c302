/*
 * On click, plays the "Buy" sound and then asks the game state to transfer the purse to gold.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

class BuyClickListener extends ClickListener {
    final GameStage screen;

    BuyClickListener(GameStage screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        screen.soundPlayer.play("Buy");
        screen.gameState.transferPurseToGold();
    }
}
