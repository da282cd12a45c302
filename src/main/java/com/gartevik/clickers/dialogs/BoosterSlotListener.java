/*
 * Handles a tap on one booster slot. It first hides the selection dialog, then either shows an
 * info message that a chest is already active or opens the buy dialog with the PurseBoosterVO at
 * the slot's index. The branch depends only on how the index compares with saveData.purseBooster.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.clickers.data.PurseBoosterVO;
import com.gartevik.clickers.selection.LabelLocalizer;

class BoosterSlotListener extends ClickListener {
    /**
     * Ranges from 0 to 4 for the fixed slots and is 5 for the infinite slot. It is compared with
     * purseBooster and used as a list index.
     */
    private final int slotIndex;
    final BoosterSelectDialog boosterSelectDialog;

    public BoosterSlotListener(BoosterSelectDialog boosterSelectDialog, int slotIndex) {
        this.boosterSelectDialog = boosterSelectDialog;
        this.slotIndex = slotIndex;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Hides the selection dialog on both branches, before the next dialog is shown.
        boosterSelectDialog.hide();

        // Indexes up to saveData.purseBooster count as owned. Example: with value 2, slots 0 to 2
        // show the message and 3 to 5 open the buy dialog.
        if(boosterSelectDialog.game.game.saveData.purseBooster >= slotIndex) {
            boosterSelectDialog.game.infoDialog.setMessage(LabelLocalizer.translate("TEXT_CHEST_ALREADY_ACTIVATED"));
            boosterSelectDialog.game.infoDialog.show();
            boosterSelectDialog.game.soundPlayer.play("Click");
        } else {

            // Reads the list at slotIndex, so purseBoosters needs at least slotIndex + 1 entries.
            // The sixth slot needs six.
            PurseBoosterVO pb = boosterSelectDialog.game.saveData.purseBoosters.get(slotIndex);
            boosterSelectDialog.game.buyBoosterDialog.setBooster(pb);
            boosterSelectDialog.game.buyBoosterDialog.show();

            boosterSelectDialog.game.soundPlayer.play("ChestOpen");
        }
    }
}
