/*
 * Asks the player for feedback. The let-us-know button calls the social callback through
 * FeedbackLetUsKnowListener; the not-now button only hides the dialog. show() registers the dialog
 * as game.abilityDialog and, when viewport.layoutMode is 2, activates a selection tree built on
 * first use; hide() clears it.
 */
package com.gartevik.clickers.dialogs;

import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.gartevik.clickers.selection.UiCallback;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class FeedbackDialog extends BaseActorScript {

    private ItemNode dialogGroup;
    /**
     * In the selection tree, this button is held by the node named okGroup.
     */
    private SimpleButtonScript notNowBtn;
    private SimpleButtonScript letUsKnowBtn;

    public FeedbackDialog(GameStage gameStage, CompositeItem item) {
        super(gameStage);
        item.addScript(this);
        gameStage.addActor(item);
    }

    @Override
    public void init(CompositeItem item) {
        super.init(item);

        // Read once at init and kept by the listener. A later change to game.socialCallback is
        // not seen by the button.
        UiCallback social = this.game.game.socialCallback;

        this.notNowBtn = SimpleButtonScript.selfInit(item.getCompositeById("notNowBtn"));
        this.letUsKnowBtn = SimpleButtonScript.selfInit(item.getCompositeById("letUsKnowBtn"));

        this.notNowBtn.addListener(new FeedbackNotNowListener(this));
        this.letUsKnowBtn.addListener(new FeedbackLetUsKnowListener(this, social));
    }

    @Override
    public void hide() {
        super.hide();
        if (this.game.game.viewport.layoutMode == 2) {
            this.closeDialogGroup();
        }
    }

    @Override
    public void show() {
        super.show();
        if (this.game.game.viewport.layoutMode == 2) {
            // Built once, on the first show in this layout; closeButton from the base script must
            // be set by then.
            if (this.dialogGroup == null) {
                this.createDialogGroups();
            }
            this.game.multiplayer.setActiveGroup(this.dialogGroup);
        }
        this.game.abilityDialog = this;
    }

    private void createDialogGroups() {
        this.dialogGroup = new ItemNode("feedbackDialogGroup", this.game.multiplayer);
        ItemNode letUsKnowGroup = new ItemNode("feedbackDialogLetUsKnowBtnGroup", this.game.multiplayer);
        ItemNode okGroup = new ItemNode("feedbackDialogOkBtnGroup", this.game.multiplayer);
        ItemNode closeGroup = new ItemNode("feedbackDialogloseBtnGroup", this.game.multiplayer);
        this.dialogGroup.addChild(letUsKnowGroup);
        this.dialogGroup.addChild(okGroup);
        this.dialogGroup.addChild(closeGroup);
        letUsKnowGroup.setItem(this.letUsKnowBtn.getItem());
        okGroup.setItem(this.notNowBtn.getItem());
        closeGroup.setItem(this.closeButton.getItem());
        // The two action nodes name each other and close in alternating slots; the close node
        // names let-us-know in all four of its slots.
        letUsKnowGroup.setSlots(okGroup, closeGroup, okGroup, closeGroup);
        okGroup.setSlots(letUsKnowGroup, closeGroup, letUsKnowGroup, closeGroup);
        closeGroup.setSlots(letUsKnowGroup, letUsKnowGroup, letUsKnowGroup, letUsKnowGroup);
    }

    private void closeDialogGroup() {
        // Clears only when a tree exists, so hiding a dialog never shown in this layout does not
        // call clearActive.
        if (this.dialogGroup != null) {
            this.game.multiplayer.clearActive();
        }
    }
}
