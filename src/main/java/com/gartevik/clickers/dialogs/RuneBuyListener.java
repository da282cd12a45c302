/*
 * Handles a click on the rune button. A successful spend activates the booster, hides the dialog
 * and logs both the booster use and the rune spend. A failed spend hides this dialog, opens the
 * rune purchase dialog and logs that it was shown.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RuneBuyListener extends ClickListener {
    final ChestBoosterDialog chestBoosterDialog;

    RuneBuyListener(ChestBoosterDialog chestBoosterDialog) {
        this.chestBoosterDialog = chestBoosterDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // spendRunes is tested once and decides the branch. The booster is activated only after
        // a successful spend.
        if(chestBoosterDialog.game.gameState.spendRunes(chestBoosterDialog.purseBooster.runeCost)) {
            chestBoosterDialog.game.soundPlayer.play("Buy");
            chestBoosterDialog.game.gameState.activateBooster(chestBoosterDialog.purseBooster);
            chestBoosterDialog.hide();
            chestBoosterDialog.logBoosterUsed("rune", chestBoosterDialog.purseBooster.id);
            // Built after spendRunes, so RuneSpentAnalytics sees the remaining balance and
            // rebuilds the earlier one from it.
            chestBoosterDialog.analytics.trackEvent("Rune Spent", new RuneSpentAnalytics(this));
        } else {
            chestBoosterDialog.hide();
            chestBoosterDialog.game.runePurchaseDialog.show();
            // The rune dialog event records the balance that was too low for runeCost.
            chestBoosterDialog.analytics.trackEvent("Rune Dialog Shown", new RuneDialogAnalytics(this));
        }
    }
}
