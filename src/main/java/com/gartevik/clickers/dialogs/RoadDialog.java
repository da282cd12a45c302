/*
 * Dialog script that attaches itself to its composite and adds that composite to the stage. In
 * layout mode 2 it activates a navigation group with the multiplayer selector on show and clears
 * it on hide.
 */
package com.gartevik.clickers.dialogs;

import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.uwsoft.editor.renderer.actor.CompositeItem;

public class RoadDialog extends BaseActorScript {
    private ItemNode group;

    public RoadDialog(GameStage game, CompositeItem item) {
        super(game);
        item.addScript(this);
        game.addActor(item);
    }

    @Override
    public void hide() {
        super.hide();
        if (this.game.game.viewport.layoutMode == 2) {
            hideDialog();
        }
    }

    @Override
    public void show() {
        super.show();
        if (this.game.game.viewport.layoutMode == 2) {
            // The group is built on the first show and reused afterwards. The close node's four
            // slots all point back to itself, so navigation stays on it.
            if (this.group == null) {
                buildGroups();
            }
            this.game.multiplayer.setActiveGroup(this.group);
        }
        this.game.abilityDialog = this;
    }

    private void buildGroups() {
        this.group = new ItemNode("roadDialogGroup", this.game.multiplayer);
        ItemNode closeGroup = new ItemNode("roadDialogCloseBtnGroup", this.game.multiplayer);
        this.group.addChild(closeGroup);
        closeGroup.setItem(this.closeButton.getItem());
        closeGroup.setSlots(closeGroup, closeGroup, closeGroup, closeGroup);
    }

    /**
     * The selector is cleared only if the group was ever built.
     */
    private void hideDialog() {
        if (this.group != null) {
            this.game.multiplayer.clearActive();
        }
    }
}
