/*
 * Rune store dialog. init wires the close button, hides the watch-video controls and turns six
 * "pack" composites into RunePackButton instances, each bound to its product id from the game.
 * show makes it the stage's current dialog and, in layout mode 2, activates a navigation graph
 * over the packs and the close button that is built on first use. hide clears that graph and can
 * chain into another dialog. The static purchaseEnabled flag is shared by every pack button and
 * its billing callbacks.
 */
package com.gartevik.clickers.dialogs;

import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class RunePurchaseDialog extends BaseActorScript {
    /**
     * Static, so every pack and every instance shares it. It is set false when a purchase starts
     * and set back to true by PurchaseCallback2 on completion or failure.
     */
    public static boolean purchaseEnabled = true;
    /**
     * Set from outside this class; when true, the next hide opens the farming-too-long dialog once
     * and clears the flag.
     */
    public boolean pendingHide;
    private RunePackButton packButton1;
    private RunePackButton packButton2;
    private RunePackButton packButton3;
    private RunePackButton packButton4;
    private RunePackButton packButton5;
    private RunePackButton packButton6;
    private CompositeItem watchVideoButton;
    private ItemNode dialogGroup;
    private LabelItem watchVideoText;
    public GameStage context;

    public RunePurchaseDialog(GameStage game, CompositeItem item) {
        super(game);
        this.context = game;
        item.addScript(this);
        game.addActor(item);
    }

    @Override
    public void init(CompositeItem composite) {
        super.init(composite);
        composite.getCompositeById("closeBtn").addListener(new RunePurchaseCloseListener(this));

        watchVideoButton = composite.getCompositeById("watchVideoBtn");
        watchVideoText = composite.getLabelById("watchVideoText");
        watchVideoButton.setVisible(false);
        watchVideoText.setVisible(false);

        // Each pack gets its button script before RunePackButton attaches its purchase listener to
        // the same composite.
        SimpleButtonScript.selfInit(composite.getCompositeById("pack1"));
        SimpleButtonScript.selfInit(composite.getCompositeById("pack2"));
        SimpleButtonScript.selfInit(composite.getCompositeById("pack3"));
        SimpleButtonScript.selfInit(composite.getCompositeById("pack4"));
        SimpleButtonScript.selfInit(composite.getCompositeById("pack5"));
        SimpleButtonScript.selfInit(composite.getCompositeById("pack6"));

        this.packButton1 = new RunePackButton(this.context, composite.getCompositeById("pack1"), this.context.game.billing, this.context.game.runePack1ProductId);
        this.packButton2 = new RunePackButton(this.context, composite.getCompositeById("pack2"), this.context.game.billing, this.context.game.runePack2ProductId);
        this.packButton3 = new RunePackButton(this.context, composite.getCompositeById("pack3"), this.context.game.billing, this.context.game.runePack3ProductId);
        this.packButton4 = new RunePackButton(this.context, composite.getCompositeById("pack4"), this.context.game.billing, this.context.game.runePack4ProductId);
        this.packButton5 = new RunePackButton(this.context, composite.getCompositeById("pack5"), this.context.game.billing, this.context.game.runePack5ProductId);
        this.packButton6 = new RunePackButton(this.context, composite.getCompositeById("pack6"), this.context.game.billing, this.context.game.runePack6ProductId);
    }

    @Override
    public void hide() {
        super.hide();
        if (this.context.game.viewport.layoutMode == 2) {
            hideDialog();
        }
        if (this.pendingHide) {
            this.context.farmingTooLongDialog.show();
            this.pendingHide = false;
        }
    }

    @Override
    public void show() {
        super.show();
        // Navigation groups exist only in layout mode 2; in other modes the dialog is shown
        // without them.
        if (this.context.game.viewport.layoutMode == 2) {
            if (this.dialogGroup == null) {
                buildGroups();
            }
            this.context.multiplayer.setActiveGroup(this.dialogGroup);
        }
        // abilityDialog points to this dialog after every show, whatever the layout mode.
        this.context.abilityDialog = this;
    }

    /**
     * Slot wiring: the first and third slots step back and forward through packs 1 to 6 with
     * wrap-around (1 back to 6, 6 on to 1). The second and fourth slots link pack i with pack i±3.
     * Packs 1 to 3 reach the close node through the second slot, and packs 4 to 6 through the
     * fourth. The close node leads only to pack 1.
     */
    private void buildGroups() {
        this.dialogGroup = new ItemNode("runePurchaseDialogGroup", this.context.multiplayer);
        ItemNode btn1 = new ItemNode("runePurchasePackButton1Group", this.context.multiplayer);
        ItemNode btn2 = new ItemNode("runePurchasePackButton2Group", this.context.multiplayer);
        ItemNode btn3 = new ItemNode("runePurchasePackButton3Group", this.context.multiplayer);
        ItemNode btn4 = new ItemNode("runePurchasePackButton4Group", this.context.multiplayer);
        ItemNode btn5 = new ItemNode("runePurchasePackButton5Group", this.context.multiplayer);
        ItemNode btn6 = new ItemNode("runePurchasePackButton6Group", this.context.multiplayer);
        ItemNode closeGroup = new ItemNode("runePurchaseCloseGroup", this.context.multiplayer);
        this.dialogGroup.addChild(btn1);
        this.dialogGroup.addChild(btn2);
        this.dialogGroup.addChild(btn3);
        this.dialogGroup.addChild(btn4);
        this.dialogGroup.addChild(btn5);
        this.dialogGroup.addChild(btn6);
        this.dialogGroup.addChild(closeGroup);
        btn1.setItem(this.packButton1.getPack());
        btn2.setItem(this.packButton2.getPack());
        btn3.setItem(this.packButton3.getPack());
        btn4.setItem(this.packButton4.getPack());
        btn5.setItem(this.packButton5.getPack());
        btn6.setItem(this.packButton6.getPack());
        closeGroup.setItem(this.closeButton.getItem());
        btn1.setSlots(btn6, closeGroup, btn2, btn4);
        btn2.setSlots(btn1, closeGroup, btn3, btn5);
        btn3.setSlots(btn2, closeGroup, btn4, btn6);
        btn4.setSlots(btn3, btn1, btn5, closeGroup);
        btn5.setSlots(btn4, btn2, btn6, closeGroup);
        btn6.setSlots(btn5, btn3, btn1, closeGroup);
        closeGroup.setSlots(btn1, btn1, btn1, btn1);
    }

    /**
     * The selector is cleared only if the graph was built, that is, after a show in layout mode 2.
     */
    private void hideDialog() {
        if (this.dialogGroup != null) {
            this.context.multiplayer.clearActive();
        }
    }
}
