/*
 * Drives a strip of three level numbers with left and right arrow buttons. init attaches
 * tab-button scripts to "leftBtn" and "rightBtn" and wires them to previousLevel and nextLevel,
 * which ask the game stage to change location and keep the level it returns. setLevel fills the
 * previous, current and next labels, hides those out of range and colours multiples of five.
 * enableButtons and disableButtons switch touch input and the "disabled" layer on both arrows
 * together.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.gartevik.clickers.game.GameStage;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.IScript;

public class LevelSelectorScript implements IScript{

    private TabButtonScript leftButton;
    private TabButtonScript rightButton;
    private GameStage game;
    private int level;
    private CompositeItem root;

    public LevelSelectorScript(GameStage game) {

        this.game = game;
    }

    @Override
    public void init(CompositeItem composite) {
        this.root = composite;
        leftButton = TabButtonScript.attach(composite.getCompositeById("leftBtn"));
        rightButton = TabButtonScript.attach(composite.getCompositeById("rightBtn"));

        leftButton.addListener(new LeftClickListener(this));
        rightButton.addListener(new RightClickListener(this));

    }

    public void previousLevel() {
        // Clicks are dropped while game resources report busy, leaving the level unchanged.
        if (game.gameResources.isBusy()) {
            return;
        }
        if (level > 1) {
            // The stored level comes from changeLocation's return value, not from level - 1
            // directly.
            level = game.changeLocation(level - 1);
        }
    }

    public void nextLevel() {
        if (game.gameResources.isBusy()) {
            return;
        }
        // Moving right stops at the level reached in the game state: at level 7 with getLevel()
        // returning 7, nothing happens.
        if (level + 1 <= game.gameState.getLevel()) {
            level = game.changeLocation(level + 1);
        }
    }

    public void setLevel(int level) {
        this.level = level;
        // At level 1 the labels read 0, 1 and 2, and the label showing 0 is hidden further down.
        root.getLabelById("lvl0").setText("" + (this.level - 1));
        root.getLabelById("lvl1").setText("" + this.level);
        root.getLabelById("lvl2").setText("" + (this.level + 1));

        if (game.adventureMode) {
            // The next label hides once level reaches the adventure's location count, or a fixed
            // 260 outside adventures; with 10 locations, level 10 hides it.
            if (level >= game.saveData.adventures.get(game.adventureIndex).locations.size()) {
                root.getLabelById("lvl2").setVisible(false);
            } else {
                root.getLabelById("lvl2").setVisible(true);
            }
        } else {
            if (level >= 260) {
                root.getLabelById("lvl2").setVisible(false);
            } else {
                root.getLabelById("lvl2").setVisible(true);
            }
        }


        if (this.level - 1 == 0) {
            root.getLabelById("lvl0").setVisible(false);
        } else {
            root.getLabelById("lvl0").setVisible(true);
        }

        // every fifth level is highlighted
        if ((this.level - 1) % 5 == 0) {
            root.getLabelById("lvl0").setColor(Color.YELLOW);
        } else {
            root.getLabelById("lvl0").setColor(Color.WHITE);
        }

        if (this.level % 5 == 0) {
            root.getLabelById("lvl1").setColor(Color.YELLOW);
        } else {
            root.getLabelById("lvl1").setColor(Color.WHITE);
        }

        if ((this.level + 1) % 5 == 0) {
            root.getLabelById("lvl2").setColor(Color.YELLOW);
        } else {
            root.getLabelById("lvl2").setColor(Color.WHITE);
        }

    }

    public CompositeItem getRightItem() {
        return rightButton.getItem();
    }

    public CompositeItem getLeftItem() {
        return leftButton.getItem();
    }

    @Override
    public void dispose() {

    }

    @Override
    public void act(float delta) {

    }

    public void enableButtons() {
        leftButton.getItem().setTouchable(Touchable.enabled);
        leftButton.getItem().setLayerVisibilty("disabled", false);
        rightButton.getItem().setTouchable(Touchable.enabled);
        rightButton.getItem().setLayerVisibilty("disabled", false);
    }

    public void disableButtons() {
        leftButton.getItem().setTouchable(Touchable.disabled);
        leftButton.getItem().setLayerVisibilty("disabled", true);
        rightButton.getItem().setTouchable(Touchable.disabled);
        rightButton.getItem().setLayerVisibilty("disabled", true);
    }
}
