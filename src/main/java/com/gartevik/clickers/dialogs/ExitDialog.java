/*
 * Confirms leaving the game with resume and exit buttons. init localizes both labels, then calls
 * addButtonListeners(), which ForcedExitDialog overrides to attach its own handlers. show()
 * registers the dialog as game.abilityDialog and, when viewport.layoutMode is 2, activates a
 * selection tree built on the first show; hide() clears that tree.
 */
package com.gartevik.clickers.dialogs;

import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class ExitDialog extends BaseActorScript {

    /**
     * Protected; ForcedExitDialog relabels these buttons and attaches listeners to them after
     * ExitDialog's init has set them.
     */
    protected SimpleButtonScript resumeBtn;
    protected SimpleButtonScript exitBtn;
    private ItemNode dialogGroup;

    public ExitDialog(GameStage gameStage, CompositeItem item) {
        super(gameStage);
        item.addScript(this);
        gameStage.addActor(item);
    }

    @Override
    public void init(CompositeItem item) {
        super.init(item);
        this.resumeBtn = SimpleButtonScript.selfInit(item.getCompositeById("resumeBtn"));
        this.exitBtn = SimpleButtonScript.selfInit(item.getCompositeById("exitBtn"));
        LabelLocalizer.setTranslated(this.resumeBtn.getItem().getLabelById("text"), "TEXT_RESUME");
        LabelLocalizer.setTranslated(this.exitBtn.getItem().getLabelById("text"), "TEXT_EXIT");
        // Called last, once both button fields are set, so an override can rely on them being
        // non-null.
        this.addButtonListeners();
    }

    protected void addButtonListeners() {
        this.resumeBtn.addListener(new ExitDialogResumeListener(this));
        this.exitBtn.addListener(new ExitDialogExitListener(this));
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
            // Built on the first show in this layout and reused on later shows.
            if (this.dialogGroup == null) {
                this.createDialogGroups();
            }
            this.game.multiplayer.setActiveGroup(this.dialogGroup);
        }
        this.game.abilityDialog = this;
    }

    /**
     * Exit and resume name each other and the close node in alternating slots, while every slot of
     * the close node names the exit node.
     */
    private void createDialogGroups() {
        this.dialogGroup = new ItemNode("exitDialogGroup", this.game.multiplayer);
        ItemNode resumeGroup = new ItemNode("exitDialogResumeBtnGroup", this.game.multiplayer);
        ItemNode exitGroup = new ItemNode("exitDialogExitBtnGroup", this.game.multiplayer);
        ItemNode closeGroup = new ItemNode("exitDialogCloseBtnGroup", this.game.multiplayer);
        this.dialogGroup.addChild(exitGroup);
        this.dialogGroup.addChild(resumeGroup);
        this.dialogGroup.addChild(closeGroup);
        exitGroup.setItem(this.exitBtn.getItem());
        resumeGroup.setItem(this.resumeBtn.getItem());
        closeGroup.setItem(this.closeButton.getItem());
        exitGroup.setSlots(resumeGroup, closeGroup, resumeGroup, closeGroup);
        resumeGroup.setSlots(exitGroup, closeGroup, exitGroup, closeGroup);
        closeGroup.setSlots(exitGroup, exitGroup, exitGroup, exitGroup);
    }

    private void closeDialogGroup() {
        // Skips clearActive when the tree was never built.
        if (this.dialogGroup != null) {
            this.game.multiplayer.clearActive();
        }
    }
}
