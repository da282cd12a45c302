/*
 * Wraps the scene's interactiveGroup composite as a full-screen tap surface. The constructor looks
 * it up by id, hides its point nine-patch, attaches a TapToStartListener and sizes it to
 * GameStage's screenBounds. The getters report the composite's bounds, and setScript attaches a
 * script to it and keeps a reference.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.clickers.scripts.ItemScript;
import com.uwsoft.editor.renderer.actor.CompositeItem;

public class InteractiveGroupController {
    GameStage game;
    private ClickListener touchListener;

    public CompositeItem interactiveGroup;
    public ItemScript script;

    public InteractiveGroupController(GameStage game) {
        this.game = game;

        // The loaded scene must already contain a composite with the id interactiveGroup, and it
        // must hold a nine-patch with the id point.
        interactiveGroup = game.sceneLoader.getRoot().getCompositeById("interactiveGroup");
        interactiveGroup.getNinePatchById("point").setVisible(false);

        setupListener();
        // Bounds are copied once here, so later changes to screenBounds are not picked up.
        applyBounds();
    }

    private void setupListener() {
        touchListener =  new TapToStartListener(this);
        interactiveGroup.addListener(touchListener);
    }

    private void applyBounds() {
        interactiveGroup.setWidth(game.screenBounds.getWidth());
        interactiveGroup.setHeight(game.screenBounds.getHeight());
        interactiveGroup.setPosition(game.screenBounds.getX(),
                game.screenBounds.getY());
    }

    public float getX() {
        return interactiveGroup.getX();
    }

    public float getY() {
        return interactiveGroup.getY();
    }

    public float getWidth() {
        return interactiveGroup.getWidth();
    }

    public float getHeight() {
        return interactiveGroup.getHeight();
    }

    public CompositeItem getGroup() {
        return interactiveGroup;
    }

    public void setScript(ItemScript script) {
        interactiveGroup.addScript(script);
        // After several calls the field holds only the latest script.
        this.script = script;
    }
}
