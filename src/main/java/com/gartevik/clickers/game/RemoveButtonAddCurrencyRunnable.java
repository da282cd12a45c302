/*
 * Action step that removes a button and then adds the captured BigDecimal amount of gold through
 * gameState, so the gold arrives when the sequence reaches this step.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.math.BigDecimal;

class RemoveButtonAddCurrencyRunnable implements Runnable {
    final GameStage game;
    final Image button;
    final BigDecimal amount;

    RemoveButtonAddCurrencyRunnable(GameStage game, Image button, BigDecimal amount){
        this.game = game;
        this.button = button;
        this.amount = amount;
    }

    @Override
    public void run() {
        button.remove();
        game.gameState.addGold(amount);
    }
}
