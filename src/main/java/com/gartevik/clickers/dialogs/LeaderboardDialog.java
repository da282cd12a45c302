/*
 * Leaderboard chooser with mobs, dungeon and TPS buttons plus close, where each button's listener
 * opens the matching game services board. When layoutMode is 2, show activates a cached four-node
 * selection group and hide clears it.
 */
package com.gartevik.clickers.dialogs;

import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class LeaderboardDialog extends BaseActorScript {
    private ItemNode dialogGroup;
    private SimpleButtonScript mobsButton;
    private SimpleButtonScript dungeonButton;
    private SimpleButtonScript tpsButton;

    public LeaderboardDialog(GameStage game, CompositeItem item) {
        super(game);
        item.addScript(this);
        game.addActor(item);
    }

    @Override
    public void init(CompositeItem item) {
        super.init(item);

        mobsButton = SimpleButtonScript.selfInit(item.getCompositeById("mobsBtn"));
        dungeonButton = SimpleButtonScript.selfInit(item.getCompositeById("dungeonBtn"));
        tpsButton = SimpleButtonScript.selfInit(item.getCompositeById("tpsBtn"));

        mobsButton.addListener(new LeaderboardMobsListener(this));
        dungeonButton.addListener(new LeaderboardDungeonListener(this));
        // Each listener opens a board and plays a sound without hiding this dialog.
        tpsButton.addListener(new LeaderboardTpsListener(this));
    }

    @Override
    public void hide() {
        super.hide();

        if (game.game.viewport.layoutMode == 2) {
            closeDialog();
        }
    }

    @Override
    public void show() {
        super.show();

        if (game.game.viewport.layoutMode == 2) {
            // Built on the first show in this layout only; later shows reuse the nodes.
            if (dialogGroup == null) {
                buildDialog();
            }

            game.multiplayer.setActiveGroup(dialogGroup);
        }

        game.abilityDialog = this;
    }

    private void buildDialog() {
        dialogGroup = new ItemNode("leaderboardDialogGroup", game.multiplayer);

        ItemNode mobsBtnGroup = new ItemNode("leaderboardMobsBtnGroup", game.multiplayer);
        ItemNode dungeonBtnGroup = new ItemNode("leaderboardDungeonBtnGroup", game.multiplayer);
        ItemNode tpsBtnGroup = new ItemNode("leaderboardtTpsBtnGroup", game.multiplayer);
        ItemNode closeBtnGroup = new ItemNode("leaderboardCloseBtnGroup", game.multiplayer);

        dialogGroup.addChild(mobsBtnGroup);
        dialogGroup.addChild(dungeonBtnGroup);
        dialogGroup.addChild(tpsBtnGroup);
        dialogGroup.addChild(closeBtnGroup);

        mobsBtnGroup.setItem(mobsButton.getItem());
        dungeonBtnGroup.setItem(dungeonButton.getItem());
        tpsBtnGroup.setItem(tpsButton.getItem());
        closeBtnGroup.setItem(closeButton.getItem());

        // First slots run mobs, tps, dungeon and back to mobs, and third slots run the same ring
        // the other way; second and fourth slots of every board button lead to close.
        mobsBtnGroup.setSlots(tpsBtnGroup, closeBtnGroup, dungeonBtnGroup, closeBtnGroup);
        dungeonBtnGroup.setSlots(mobsBtnGroup, closeBtnGroup, tpsBtnGroup, closeBtnGroup);
        tpsBtnGroup.setSlots(dungeonBtnGroup, closeBtnGroup, mobsBtnGroup, closeBtnGroup);
        // Close returns to mobs from every slot except the third, which leads to tps.
        closeBtnGroup.setSlots(mobsBtnGroup, mobsBtnGroup, tpsBtnGroup, mobsBtnGroup);
    }

    private void closeDialog() {
        // Clearing is skipped when no group exists, as before the first show in this layout.
        if (dialogGroup != null) {
            game.multiplayer.clearActive();
        }
    }
}
