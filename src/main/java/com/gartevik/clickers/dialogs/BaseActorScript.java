/*
 * Base script for dialogs built in the scene editor: init centres the CompositeItem on the
 * GameStage, starts it hidden and wires an optional closeBtn child to hide. show first closes
 * whatever dialog game.abilityDialog refers to and the character info panel, then turns on the
 * stage blackout and the shared game.abilityDialogOpen flag. hide reverses all of that. show and
 * hide dereference item, so init must run before either.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.gartevik.clickers.game.GameStage;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.IScript;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class BaseActorScript implements IScript {

    public GameStage game;
    /**
     * Mirrors the item's visibility; only show and hide change it.
     */
    public boolean visible;
    /**
     * Stays null when the item has no "closeBtn" child.
     */
    public SimpleButtonScript closeButton;

    /**
     * Null until init runs.
     */
    protected CompositeItem item;

    public BaseActorScript(GameStage game) {

        this.game = game;

    }

    @Override
    public void init(CompositeItem item) {

        this.item = item;

        // Centres on the stage; for example, a stage width of 1080 and an item width of 400 give x
        // = 540 - 200 = 340.
        item.setX(game.getWidth()/2 - item.getWidth()/2);
        item.setY(game.getHeight()/2 - item.getHeight()/2);

        // Starts hidden and untouchable; this also clears abilityDialogOpen and the blackout, and
        // subclasses' hide overrides run here too.
        hide();

        if(item.getCompositeById("closeBtn") != null) {
            closeButton = SimpleButtonScript.selfInit(item.getCompositeById("closeBtn"));
            closeButton.addListener(new CloseDialogClickListener(this));
        }
    }

    public void show() {
        // close the dialog that is currently open first
        if (game.abilityDialogOpen && game.abilityDialog != null){
            game.abilityDialog.hide();
        }
        if (game.characterInfoOpen){
            game.characterInfoDialog.onClose();
        }
        // Runs after the previous dialog is closed because that dialog's hide clears
        // abilityDialogOpen and the blackout, which are set again just below.
        visible = true;
        game.setBlackoutVisible(true);
        game.abilityDialogOpen = true;
        item.setVisible(true);
        item.setTouchable(Touchable.enabled);
    }

    /**
     * abilityDialogOpen and the blackout are shared stage state, so hiding any dialog switches
     * both off.
     */
    public void hide() {
        visible = false;
        item.setVisible(false);
        game.abilityDialogOpen = false;
        item.setTouchable(Touchable.disabled);
        game.setBlackoutVisible(false);
    }

    public CompositeItem getItem() {
        return item;
    }

    @Override
    public void dispose() {
    }

    @Override
    public void act(float delta) {
    }

}
