/*
 * Shows the dungeon-lost message. Its hide ends the dungeon and moves to the current location
 * level, but only after the dialog has been shown at least once. In layoutMode 2, the only
 * navigation node is the close button, and it points to itself.
 */
package com.gartevik.clickers.dialogs;

import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.uwsoft.editor.renderer.actor.CompositeItem;

public class DungeonLoseDialog extends BaseActorScript {
    /**
     * Becomes true on show and is never reset in this class. A hide before any show skips the
     * teardown, and every hide after the first show performs it.
     */
    private boolean shouldRefresh;
    private ItemNode dialogGroup;

    public DungeonLoseDialog(GameStage stage, CompositeItem root) {
        super(stage);
        root.addScript(this);
        stage.addActor(root);
    }

    @Override
    public void init(CompositeItem root) {
        super.init(root);
    }

    @Override
    public void show() {
        super.show();

        if(game.game.viewport.layoutMode == 2) {
            if(dialogGroup == null) buildDialogGroup();

            game.multiplayer.setActiveGroup(dialogGroup);
        }

        game.abilityDialog = this;
        shouldRefresh = true;
    }

    @Override
    public void hide() {
        super.hide();

        if(game.game.viewport.layoutMode == 2) {
            releaseDialogGroup();
        }

        // Runs after the navigation selection is cleared. It ends the dungeon before changing
        // location.
        if(shouldRefresh) {
            game.endDungeon();
            game.changeLocation(game.gameState.getCurrentLocationLevel());
        }
    }

    private void buildDialogGroup() {
        dialogGroup = new ItemNode("dungeonLoseDialogGroup", game.multiplayer);
        ItemNode closeGroup = new ItemNode("getDungeonDialogCloseBtnGroup", game.multiplayer);

        dialogGroup.addChild(closeGroup);

        closeGroup.setItem(closeButton.getItem());

        // The single node is its own neighbour in all four positions, so focus stays on the close
        // button.
        closeGroup.setSlots(closeGroup, closeGroup, closeGroup, closeGroup);
    }

    private void releaseDialogGroup() {
        if(dialogGroup != null) {
            game.multiplayer.clearActive();
        }
    }
}
