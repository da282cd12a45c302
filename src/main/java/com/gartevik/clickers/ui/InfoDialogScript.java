/*
 * Shows a message dialog with an OK button. The constructor attaches the dialog as a script of the
 * given content and adds that content to the stage, and init looks up the "okBtn" and "text"
 * children and wires the OK listener. show makes the dialog the game's abilityDialog. In layout
 * mode 2, show also builds a focus group for the OK button once, reuses it afterwards and makes it
 * active, and hide clears the active group again.
 */
package com.gartevik.clickers.ui;

import com.gartevik.clickers.dialogs.BaseActorScript;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class InfoDialogScript extends BaseActorScript{

    private LabelItem textLabel;

    protected SimpleButtonScript okButton;
    private ItemNode dialogGroup;

    public InfoDialogScript(GameStage game, CompositeItem content) {
        super(game);

        content.addScript(this);
        game.addActor(content);
    }

    @Override
    public void init(CompositeItem content) {
        super.init(content);
        okButton = SimpleButtonScript.selfInit(content.getCompositeById("okBtn"));
        textLabel = content.getLabelById("text");

        okButton.addListener(new OkClickListener(this));
    }

    public void setMessage(String message) {
        textLabel.setText(message);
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
            if (dialogGroup == null) {
                createDialog();
            }
            game.multiplayer.setActiveGroup(dialogGroup);
        }
        game.abilityDialog = this;
    }

    private void createDialog() {
        dialogGroup = new ItemNode("infoDialogGroup", game.multiplayer);
        ItemNode okButtonGroup = new ItemNode("infoDialogOkBtnGroup", game.multiplayer);
        dialogGroup.addChild(okButtonGroup);

        okButtonGroup.setItem(okButton.getItem());
        // All four slots point back to the same node, so directional navigation stays on the OK
        // button.
        okButtonGroup.setSlots(okButtonGroup, okButtonGroup, okButtonGroup, okButtonGroup);
    }

    private void closeDialog() {
        if (dialogGroup != null) {
            game.multiplayer.clearActive();
        }
    }
}
