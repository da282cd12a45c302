/*
 * Action step that shows a floating gold gain. It abbreviates the amount, takes a label from
 * GameStage's gainLabels pool, places it at the location's right edge level with the button, then
 * fades it out while moving it 120 up over one second before it is removed and pooled.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.gartevik.clickers.selection.NumberFormatter;

import java.math.BigDecimal;

class ShowGainLabelRunnable implements Runnable {
    final GameStage game;
    final BigDecimal amount;
    final Image button;

    ShowGainLabelRunnable(GameStage game, BigDecimal amount, Image button){
        this.game = game;
        this.amount = amount;
        this.button = button;
    }

    @Override
    public void run() {
            String cashString = NumberFormatter.abbreviate(amount);
            // Taken from the gainLabels pool; RemoveGainLabelRunnable returns it there.
            Label label = game.gainLabels.obtain("+" + cashString + " G");
            game.damageTextGroup.addActor(label);
            label.setColor(Color.YELLOW);
            // Alpha is reset because a pooled label can come back with the alpha that an earlier
            // fadeOut left at 0.
            label.getColor().a = 1;
            // x is the width of currentLocation's actor, so a location must be set when this runs.
            label.setX(game.currentLocation.getActor().getWidth());
            label.setY(button.getY());
            label.addAction(Actions.fadeOut(1f));
            // The fade and the move both last one second, so the label is removed just as it
            // finishes fading.
            label.addAction(Actions.sequence(Actions.moveBy(0, 120, 1), Actions.run(new RemoveGainLabelRunnable(this, label))));
            // Adding the button again moves it to the end of damageTextGroup, so it draws over the
            // new label.
            game.damageTextGroup.addActor(button);
    }
}
