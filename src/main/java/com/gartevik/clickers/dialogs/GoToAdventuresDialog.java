/*
 * Prompt with Not now, Play and close buttons that sends the player to the adventures view.
 * Listeners are attached in init. When layoutMode is 2, show activates a selection group, building
 * it on first use, and hide clears the active group.
 */
package com.gartevik.clickers.dialogs;

import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class GoToAdventuresDialog extends BaseActorScript {
    private ItemNode dialogGroup;
    private SimpleButtonScript notNowButton;
    private SimpleButtonScript playButton;

    public GoToAdventuresDialog(GameStage game, CompositeItem item) {
        super(game);
        item.addScript(this);
        game.addActor(item);
    }

    @Override
    public void init(CompositeItem item) {
        super.init(item);

        notNowButton = SimpleButtonScript.selfInit(item.getCompositeById("notNowBtn"));
        playButton = SimpleButtonScript.selfInit(item.getCompositeById("playBtn"));

        notNowButton.addListener(new GoToAdventuresNotNowListener(this));
        playButton.addListener(new GoToAdventuresPlayListener(this));
    }

    @Override
    public void show() {
        super.show();

        if (game.game.viewport.layoutMode == 2) {
            // Built on the first show in this layout and kept, so later shows reuse the same
            // nodes.
            if (dialogGroup == null) {
                buildDialog();
            }

            game.multiplayer.setActiveGroup(dialogGroup);
        }

        // Records this dialog in the stage's abilityDialog field on every show.
        game.abilityDialog = this;
    }

    private void buildDialog() {
        dialogGroup = new ItemNode("goToAdventuresDialogGroup", game.multiplayer);

        ItemNode notNowBtnGroup = new ItemNode("goToAdventuresNotNowBtnGroup", game.multiplayer);
        ItemNode playBtnGroup = new ItemNode("goToAdventuresPlayBtnGroup", game.multiplayer);
        ItemNode closeBtnGroup = new ItemNode("goToAdventuresCloseBtnGroup", game.multiplayer);

        dialogGroup.addChild(notNowBtnGroup);
        dialogGroup.addChild(playBtnGroup);
        dialogGroup.addChild(closeBtnGroup);

        notNowBtnGroup.setItem(notNowButton.getItem());
        playBtnGroup.setItem(playButton.getItem());
        closeBtnGroup.setItem(closeButton.getItem());

        // First and third slots swap between Not now and Play, second and fourth go to close, and
        // the close node's slots all lead back to Not now.
        notNowBtnGroup.setSlots(playBtnGroup, closeBtnGroup, playBtnGroup, closeBtnGroup);
        playBtnGroup.setSlots(notNowBtnGroup, closeBtnGroup, notNowBtnGroup, closeBtnGroup);
        closeBtnGroup.setSlots(notNowBtnGroup, notNowBtnGroup, notNowBtnGroup, notNowBtnGroup);
    }

    @Override
    public void hide() {
        super.hide();

        if (game.game.viewport.layoutMode == 2) {
            closeDialog();
        }
    }

    /**
     * Clearing is skipped when no group was ever built, as when the dialog was never shown in this
     * layout.
     */
    private void closeDialog() {
        if (dialogGroup != null) {
            game.multiplayer.clearActive();
        }
    }
}
