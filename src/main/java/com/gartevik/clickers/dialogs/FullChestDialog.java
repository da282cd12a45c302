/*
 * Shows a caller-supplied message with an upgrade button handled by FullChestUpgradeListener. init
 * must run before setMessage() or show(). show() registers the dialog as game.abilityDialog and,
 * when viewport.layoutMode is 2, activates a two-button selection tree built on first show, which
 * hide() clears.
 */
package com.gartevik.clickers.dialogs;

import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * Dialog with an upgrade button and a label whose text callers set through setMessage().
 */
public class FullChestDialog extends BaseActorScript {

    private LabelItem upgradeLabel;
    private SimpleButtonScript upgradeBtn;
    /**
     * Null until the first show in layout mode 2; closeDialogGroup() skips clearing while it is
     * null.
     */
    private ItemNode chestGroup;

    public FullChestDialog(GameStage gameStage, CompositeItem item) {
        super(gameStage);
        item.addScript(this);
        gameStage.addActor(item);
    }

    @Override
    public void init(CompositeItem item) {
        super.init(item);
        this.upgradeBtn = SimpleButtonScript.selfInit(item.getCompositeById("upgradeBtn"));
        this.upgradeBtn.addListener(new FullChestUpgradeListener(this));
        // Filled only by init, so setMessage() must not be called before init has run.
        this.upgradeLabel = item.getLabelById("lbl");
    }

    public void setMessage(String text) {
        this.upgradeLabel.setText(text);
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
            // Built once and reused, so later shows only reactivate it.
            if (this.chestGroup == null) {
                this.createDialogGroups();
            }
            this.game.multiplayer.setActiveGroup(this.chestGroup);
        }
        this.game.abilityDialog = this;
    }

    private void createDialogGroups() {
        this.chestGroup = new ItemNode("fullChestGroup", this.game.multiplayer);
        ItemNode upgradeGroup = new ItemNode("fullChestUpgradeBtnGroup", this.game.multiplayer);
        ItemNode closeGroup = new ItemNode("fullChestCloseBtnGroup", this.game.multiplayer);
        this.chestGroup.addChild(upgradeGroup);
        this.chestGroup.addChild(closeGroup);
        upgradeGroup.setItem(this.upgradeBtn.getItem());
        closeGroup.setItem(this.closeButton.getItem());
        // Upgrade and close fill all four of each other's slots, so the selection can only
        // alternate between the two buttons.
        upgradeGroup.setSlots(closeGroup, closeGroup, closeGroup, closeGroup);
        closeGroup.setSlots(upgradeGroup, upgradeGroup, upgradeGroup, upgradeGroup);
    }

    private void closeDialogGroup() {
        if (this.chestGroup != null) {
            this.game.multiplayer.clearActive();
        }
    }
}
