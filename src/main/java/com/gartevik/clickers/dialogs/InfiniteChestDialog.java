/*
 * Dialog with only a close button. When layoutMode is 2, show activates a one-node selection
 * group, built once, and hide clears it; otherwise the dialog just shows and hides.
 */
package com.gartevik.clickers.dialogs;

import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.uwsoft.editor.renderer.actor.CompositeItem;

public class InfiniteChestDialog extends BaseActorScript{
    private ItemNode dialogGroup;

    public InfiniteChestDialog(GameStage game, CompositeItem item) {
        super(game);
        item.addScript(this);
        game.addActor(item);
    }

    @Override
    public void init(CompositeItem item) {
        super.init(item);
    }

    @Override
    public void show(){
        super.show();

        if (game.game.viewport.layoutMode == 2) {
            if (dialogGroup == null) {
                buildDialog();
            }

            game.multiplayer.setActiveGroup(dialogGroup);
        }

        // Registered as abilityDialog on every show, in either layout.
        game.abilityDialog = this;
    }

    @Override
    public void hide() {
        super.hide();

        if (game.game.viewport.layoutMode == 2) {
            closeDialog();
        }
    }

    private void buildDialog() {
        dialogGroup = new ItemNode("infiniteChestDialogGroup", game.multiplayer);

        ItemNode closeBtnGroup = new ItemNode("infiniteChestDialogCloseBtnGroup", game.multiplayer);

        dialogGroup.addChild(closeBtnGroup);

        closeBtnGroup.setItem(closeButton.getItem());
        // All four slots point at the close node itself, as it is the only node in the group.
        closeBtnGroup.setSlots(closeBtnGroup, closeBtnGroup, closeBtnGroup, closeBtnGroup);
    }

    private void closeDialog() {
        // A group that was never built means nothing was activated, so nothing is cleared.
        if (dialogGroup != null) {
            game.multiplayer.clearActive();
        }
    }
}
