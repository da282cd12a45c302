/*
 * Runs a two-totem heal encounter around the current mob. init places two totem actors, each
 * driven by a TotemScript, and arms both sides. act then sends a heal label from each totem whose
 * script is active toward the mob bar. When each 1.5 s flight ends, a runnable adds a tenth of the
 * mob's maximum health, capped at the maximum, and re-arms that side. When a multiplayer session
 * exists, the controller also keeps gameStage.touchX and touchY on one of three points (left
 * totem, mob, right totem), which advanceState and retreatState move between.
 */
package com.gartevik.clickers.scripts;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.gartevik.clickers.selection.NumberFormatter;
import com.uwsoft.editor.renderer.actor.CompositeItem;

import java.math.BigDecimal;

public class TotemController extends ItemScript {
    CompositeItem leftTotemItem;
    /**
     * True when the left side may send its next heal label; it is cleared when a label leaves and
     * set again by HealFinishRunnable.
     */
    boolean leftHealPending;
    CompositeItem rightTotemItem;
    boolean rightHealPending;
    /**
     * A tenth of the mob's maximum health, fixed the first time act sees a mob; healAmountSet
     * stops later mobs from changing it.
     */
    private BigDecimal healAmount;
    private boolean healAmountSet;

    GameStage gameStage;

    CompositeItem leftHealLabel;
    CompositeItem rightHealLabel;

    TotemScript leftTotem;
    TotemScript rightTotem;

    /**
     * The dungeon actor's position minus the helper's offsets; TotemScript places both totems
     * relative to this point.
     */
    float originX;
    float originY;
    // 1 = left totem, 2 = mob, 3 = right totem
    private int tvPoint = 2;
    private float tvTimer;

    public TotemController(GameStage parent) {
        super(parent);
        gameStage = parent;
    }

    @Override
    public void init(CompositeItem item) {
        super.init(item);
        originX = gameStage.currentDungeon.getActor().getX()-gameStage.dungeonHelper.getOffsetX();
        originY = gameStage.currentDungeon.getActor().getY()-gameStage.dungeonHelper.getOffsetY();

        leftTotemItem = gameStage.sceneLoader.getLibraryAsActor("totem");
        rightTotemItem = gameStage.sceneLoader.getLibraryAsActor("totem");

        // The index chooses the side. The script built with 0 goes on leftTotemItem and is placed
        // left; the one built with 1 goes on rightTotemItem and is placed right. So rightTotem
        // drives the left item and leftTotem drives the right one.
        rightTotem = new TotemScript(this, gameStage, 0);
        leftTotem = new TotemScript(this, gameStage, 1);

        leftTotemItem.addScript(rightTotem);
        rightTotemItem.addScript(leftTotem);

        gameStage.soundPlayer.play("TotemsVoices");
        addTotemsToStage();
        activateTotems();
    }

    private void addTotemsToStage() {
        item.addActor(leftTotemItem);
        item.addActor(rightTotemItem);
    }

    private void showLeftHealLabel() {
        leftHealLabel = gameStage.sceneLoader.getLibraryAsActor("healWithLabel");
        leftHealLabel.getParticleById("particle").getParticle().start();
        leftHealLabel.getLabelById("lbl").setText("+ " + NumberFormatter.abbreviate(healAmount));
        item.addActor(leftHealLabel);
        leftHealPending = false;
        leftHealLabel.setPosition(leftTotemItem.getX(), leftTotemItem.getY());
        // The label flies for 1.5 s to the mob bar's x minus the dungeon offset; then
        // HealFinishRunnable heals and re-arms the left side.
        leftHealLabel.addAction(Actions.sequence(Actions.moveTo(gameStage.sceneLoader.getRoot().getCompositeById("mobBar").getX()-gameStage.dungeonHelper.getOffsetX(), gameStage.sceneLoader.getRoot().getCompositeById("mobBar").getY(), 1.5f), Actions.run(new HealFinishRunnable(this))));
    }

    private void showRightHealLabel()  {
        rightHealLabel = gameStage.sceneLoader.getLibraryAsActor("healWithLabel");
        rightHealLabel.getParticleById("particle").getParticle().start();
        rightHealLabel.getLabelById("lbl").setText("+ " + NumberFormatter.abbreviate(healAmount));
        item.addActor(rightHealLabel);
        rightHealPending = false;
        rightHealLabel.setPosition(rightTotemItem.getX(), rightTotemItem.getY());
        // The right label aims at the bar's right end: bar x plus bar width minus the label's own
        // width, so it lands flush with that edge.
        rightHealLabel.addAction(Actions.sequence(Actions.moveTo(gameStage.sceneLoader.getRoot().getCompositeById("mobBar").getX()+gameStage.sceneLoader.getRoot().getCompositeById("mobBar").getWidth() - rightHealLabel.getWidth()-gameStage.dungeonHelper.getOffsetX(), gameStage.sceneLoader.getRoot().getCompositeById("mobBar").getY(), 1.5f), Actions.run(new TotemHealRunnable(this))));

    }

    final void addHealth() {
        // Caps health at the maximum. With health 950 of 1000 and a heal of 100, the sum would be
        // 1050, so health is set to 1000; health of 800 simply becomes 900.
        if(gameStage.currentMob.getHealth().add(healAmount).compareTo(gameStage.currentMob.getMaxHealth()) == 1) {
            gameStage.currentMob.setHealth(gameStage.currentMob.getMaxHealth());
        } else {
            gameStage.currentMob.setHealth(gameStage.currentMob.getHealth().add(healAmount));
        }
    }

    private void activateTotems() {
        leftHealPending = true;
        rightHealPending = true;
    }

    @Override
    public void act(float delta) {
        if((gameStage.currentMob != null) && !healAmountSet) {
            healAmount = gameStage.currentMob.getMaxHealth().divide(BigDecimal.TEN);
            healAmountSet = true;
        }

        // leftTotem is the script on rightTotemItem, so the right label waits for that totem to be
        // active. Because a label needs both pending and active, each side has at most one label
        // in flight at a time.
        if(rightHealPending && leftTotem.active) {
            showRightHealLabel();
        }
        if(leftHealPending && rightTotem.active) {
            showLeftHealLabel();
        }

        // tvTimer adds up delta seconds; every 10 s it resets to 0 and the current point is
        // reapplied, which refreshes the touch position.
        if(gameStage.multiplayer != null) {
            tvTimer+=delta;
            if(tvTimer >= 10) {
                tvTimer = 0;
                updateTotemPoint();
            }
        }
    }

    @Override
    public void dispose() {
        leftTotem.dispose();
        rightTotem.dispose();

        if(leftHealLabel != null) {
            leftHealLabel.remove();
        }
        if(rightHealLabel != null) {
            rightHealLabel.remove();
        }
    }

    /**
     * Shows the tvPoint layer on the chosen totem, or hides it on both totems for the mob. It then
     * sets the stage touch point to the centre of that totem's tvClickArea or of the mob actor,
     * found by mapping local (0,0) to stage coordinates and adding half the size. A value other
     * than 1, 2 or 3 changes nothing.
     */
    private void updateTotemPoint() {

        if (tvPoint == 1){
            rightTotemItem.setLayerVisibilty("tvPoint", false);
            leftTotemItem.setLayerVisibilty("tvPoint", true);

            CompositeItem tvClickArea = leftTotemItem.getCompositeById("tvClickArea");
            this.gameStage.touchX = tvClickArea.localToStageCoordinates(new Vector2(0, 0)).x+tvClickArea.getWidth()/2;
            this.gameStage.touchY = tvClickArea.localToStageCoordinates(new Vector2(0, 0)).y+tvClickArea.getHeight()/2;
        } else if (tvPoint == 3){
            leftTotemItem.setLayerVisibilty("tvPoint", false);
            rightTotemItem.setLayerVisibilty("tvPoint", true);

            CompositeItem tvClickArea = rightTotemItem.getCompositeById("tvClickArea");
            this.gameStage.touchX = tvClickArea.localToStageCoordinates(new Vector2(0, 0)).x+tvClickArea.getWidth()/2;
            this.gameStage.touchY = tvClickArea.localToStageCoordinates(new Vector2(0, 0)).y+tvClickArea.getHeight()/2;
        }
        else if (tvPoint == 2){
            leftTotemItem.setLayerVisibilty("tvPoint", false);
            rightTotemItem.setLayerVisibilty("tvPoint", false);
            CompositeItem mobActor = this.gameStage.currentMob.getActor();
            this.gameStage.touchX = mobActor.localToStageCoordinates(new Vector2(0, 0)).x+mobActor.getWidth()/2;
            this.gameStage.touchY = mobActor.localToStageCoordinates(new Vector2(0, 0)).y+mobActor.getHeight()/2;
        }
    }

    /**
     * Steps 2 to 1, and 1 or 3 back to 2; leaving the left totem also moves multiplayer focus to
     * SLOT_FIRST.
     */
    public void advanceState(){
        if (tvPoint == 1){
            gameStage.multiplayer.moveFocus(ItemNode.SLOT_FIRST);
            tvPoint = 2;
            updateTotemPoint();
        } else if (tvPoint == 2){
            tvPoint = 1;
            updateTotemPoint();
        } else if (tvPoint == 3){
            tvPoint = 2;
            updateTotemPoint();
        }
    }

    /**
     * Steps 1 to 2 and 2 to 3; at 3 it stays at 3 and only reapplies the point.
     */
    public void retreatState(){
        if (tvPoint == 1){
            tvPoint = 2;
            updateTotemPoint();
        } else if (tvPoint == 2){
            tvPoint = 3;
            updateTotemPoint();
        } else if (tvPoint == 3){
            tvPoint = 3;
            updateTotemPoint();
        }
    }
}
