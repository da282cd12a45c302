/*
 * On confirmation, ends a running hire by spending one rune and setting progress to the hire time,
 * which act then completes. Without a rune it opens the rune purchase dialog.
 */
package com.gartevik.clickers.ui;

import com.gartevik.clickers.dialogs.ConfirmDialogListener;

class SpeedUpConfirmCallback implements ConfirmDialogListener {
    final SpeedUpClickListener clickListener;

    SpeedUpConfirmCallback(SpeedUpClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResume() {
        // Only level-0 companions, the ones that can be mid-hire, are affected.
        if (this.clickListener.row.game.game.saveData.companionLevels[this.clickListener.row.companion.id] == 0) {
            if (this.clickListener.row.economy.spendRunes(1)) {
                this.clickListener.row.hireProgress = this.clickListener.row.hireTime;
            } else {
                this.clickListener.row.game.runePurchaseDialog.show();
            }
        }

    }

    @Override
    public void onExit() {
    }
}
