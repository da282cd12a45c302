/*
 * Shows a two-button confirmation whose message text is set through setMessage. setListener stores
 * the callback and opens the dialog, and the click listeners hide it and then call onResume or
 * onExit. In layoutMode 2 a navigation tree is built on first show and reused, and hide clears the
 * active selection. Showing also records this dialog as game.abilityDialog.
 */
package com.gartevik.clickers.dialogs;

import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class ConfirmExitDialog extends BaseActorScript {

    protected SimpleButtonScript resumeButton;
    protected SimpleButtonScript exitButton;

    private ItemNode confirmGroup;

    ConfirmDialogListener dialogListener;
    private LabelItem messageLabel;

    public ConfirmExitDialog(GameStage stage, CompositeItem root) {
        super(stage);
        root.addScript(this);
        stage.addActor(root);
    }

    @Override
    public void init(CompositeItem root) {
        super.init(root);

        CompositeItem resumeBtn = root.getCompositeById("resumeBtn");
        resumeButton = SimpleButtonScript.selfInit(resumeBtn);

        CompositeItem exitBtn = root.getCompositeById("exitBtn");
        exitButton = SimpleButtonScript.selfInit(exitBtn);

        messageLabel = root.getLabelById("text");

        // The resume button is labelled TEXT_YES and the exit button TEXT_NO. The callbacks follow
        // the button, not the label.
        LabelItem labelItem = resumeButton.getItem().getLabelById("text");
        LabelLocalizer.setTranslated(labelItem, "TEXT_YES");

        labelItem = exitButton.getItem().getLabelById("text");
        LabelLocalizer.setTranslated(labelItem, "TEXT_NO");

        bindButtons();
    }

    /**
     * Protected and called at the end of init, once both buttons exist. An override replaces the
     * default listeners.
     */
    protected void bindButtons() {
        resumeButton.addListener(new ExitResumeListener(this));
        exitButton.addListener(new ExitConfirmListener(this));
    }

    @Override
    public void hide() {
        super.hide();

        if(game.game.viewport.layoutMode == 2) {
            hideGroups();
        }
    }

    @Override
    public void show() {
        super.show();

        if(game.game.viewport.layoutMode == 2) {
            if(confirmGroup == null) buildDialogGroups();
            game.multiplayer.setActiveGroup(confirmGroup);
        }

        game.abilityDialog = this;
    }

    /**
     * Exit and resume point to each other as first and third neighbours, with the close button in
     * the other positions. The close button points only to exit.
     */
    private void buildDialogGroups() {
        confirmGroup = new ItemNode("confirmDialogGroup", game.multiplayer);
        ItemNode resumeGroup = new ItemNode("exitDialogResumeBtnGroup", game.multiplayer);
        ItemNode exitGroup = new ItemNode("exitDialogExitBtnGroup", game.multiplayer);
        ItemNode closeGroup = new ItemNode("exitDialogCloseBtnGroup", game.multiplayer);

        confirmGroup.addChild(exitGroup);
        confirmGroup.addChild(resumeGroup);
        confirmGroup.addChild(closeGroup);

        exitGroup.setItem(exitButton.getItem());
        resumeGroup.setItem(resumeButton.getItem());
        closeGroup.setItem(closeButton.getItem());

        exitGroup.setSlots(resumeGroup, closeGroup, resumeGroup, closeGroup);
        resumeGroup.setSlots(exitGroup, closeGroup, exitGroup, closeGroup);
        closeGroup.setSlots(exitGroup, exitGroup, exitGroup, exitGroup);
    }

    private void hideGroups() {
        if(confirmGroup != null) {
            game.multiplayer.clearActive();
        }
    }

    /**
     * Replaces any earlier callback and shows the dialog at once, so this is how the dialog opens
     * with a new choice handler.
     */
    public void setListener(ConfirmDialogListener confirmDialogListener) {
        this.dialogListener = confirmDialogListener;
        this.show();
    }

    /**
     * messageLabel is set in init, so this needs init to have run.
     */
    public void setMessage(String message) {
        messageLabel.setText(message);
    }
}
