/*
 * Runs a regular mob's entrance with three cloud images and the overlay on the GameStage context.
 * show marks the intro active, hides the tabs when not in landscape, pauses the spell queue, lays
 * everything out and drops the mob at once. The drop ends in shake, and a near-immediate second
 * action runs runInitEvent. The clouds only move once start runs: they slide toward the middle
 * while fading out, the overlay fades, the boss timer starts and CloudIntroIdleAction hands the
 * mob to onIdle. Unlike BossCloudIntro, show neither deactivates the mob nor fades the overlay in.
 */
package com.gartevik.clickers.bossintro;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gartevik.clickers.game.GameStage;

/**
 * Entrance sequence for a regular mob: hides the mob bar, drops the mob in with a screen shake,
 * runs the mob's init event, then slides the clouds in as they fade and restores the mob bar.
 */
public class CloudIntro implements Encounter {

    /**
     * True from show until start runs.
     */
    public boolean active;

    private GameStage context;
    private Image leftCloud;
    private Image rightCloud;
    private Image topCloud;
    private TextureRegion cloudRegion;

    private float baseY = 0f;
    private int layer;
    private float savedY;


    public CloudIntro(GameStage context) {
        this.context = context;
        initTextures();
    }

    private void initTextures() {
        layer = 2;
        // The same baseline formula as the boss intro: bounds y 0, height 1280 and mulY 1 put it
        // at 580.
        baseY = context.screenBounds.getY() + context.screenBounds.getHeight() - 700 * context.sceneLoader.getRoot().mulY;
        cloudRegion = context.sceneLoader.getRm().getTextureRegion("cloud");

        leftCloud = new Image(cloudRegion);
        rightCloud = new Image(cloudRegion);
        topCloud = new Image(cloudRegion);

    }

    /**
     * Unlike the boss version, this neither sets active nor resets a counter; it only sets the
     * starting positions and alpha that start's slide animates from.
     */
    public void placeClouds() {
        context.sceneLoader.getRoot().getCompositeById("mobBar").getColor().a = 1;
        savedY = context.currentMob.getActor().getY();
        context.currentMob.getActor().setY(savedY + context.sceneLoader.getRoot().getHeight() + 1);
        context.overlayImage.setScale(context.getWidth(), context.getHeight());
        context.overlayImage.getColor().a = 0f;
        context.overlayImage.setVisible(true);
        context.overlayImage.setTouchable(Touchable.disabled);
        // The actor must be in the root before setZIndex takes effect; index 1 keeps the overlay
        // under the clouds at layer 2.
        context.sceneLoader.getRoot().addActor(context.overlayImage);
        context.overlayImage.setZIndex(1);
        context.sceneLoader.getRoot().addActor(leftCloud);
        leftCloud.getColor().a = 1.0f;
        leftCloud.setZIndex(layer);
        leftCloud.setY(baseY + 20);
        leftCloud.setX(context.screenBounds.getX() - leftCloud.getWidth());
        context.sceneLoader.getRoot().addActor(rightCloud);
        rightCloud.getColor().a = 1.0f;
        rightCloud.setZIndex(layer);
        rightCloud.setY(baseY);
        rightCloud.setX(context.screenBounds.getX() + context.screenBounds.getWidth());
        context.sceneLoader.getRoot().addActor(topCloud);
        topCloud.getColor().a = 1.0f;
        topCloud.setScale(0.8f, 0.8f);
        topCloud.setZIndex(layer);
        topCloud.setY(baseY + 70);
        topCloud.setX(context.screenBounds.getX() + context.screenBounds.getWidth() + topCloud.getWidth());
    }

    public void show() {
        active = true;
        if (!context.isLandscape()) {
            context.tabsController.hideTabs();
            context.tabsController.restoreTab();
        }
        context.rageState.spellQueue.pause();
        placeClouds();
        fadeMobBar();
        // With no fade-in step, the overlay stays at the alpha 0 from placeClouds for the whole
        // entrance.
        playEntrance();
    }

    private void fadeBackground() {
        context.overlayImage.addAction(Actions.sequence(Actions.fadeOut(0.5f)));
    }

    private void fadeMobBar() {
        context.sceneLoader.getRoot().getCompositeById("mobBar").addAction(Actions.sequence(Actions.alpha(1, 0.1f)));
    }

    private void fadeMobBarThen() {
        // The idle callback runs on the first frame of this parallel, so onIdle fires as the 0.5s
        // fade starts, not after it.
        context.sceneLoader.getRoot().getCompositeById("mobBar").addAction(Actions.parallel(Actions.alpha(1, 0.5f),
                Actions.run(new CloudIntroIdleAction(this))));
    }

    /**
     * The clouds slide from their start off screen in to the middle while they fade out, leaving
     * the gap around the centre that the boss intro's clouds leave.
     */
    private void slideCloudsIn() {
        // Each fade lasts 1.2s against a 0.6s move, so the clouds stop at the centre at 0.6s and
        // fade there; with bounds x 0, width 720 and 200-wide clouds they end at x 105, 410 and
        // 260.
        leftCloud.addAction(Actions.parallel(Actions.fadeOut(0.6f * 2),
                Actions.moveTo(context.screenBounds.getX() + context.screenBounds.getWidth()/2f - leftCloud.getWidth() - 55, leftCloud.getY(), 0.6f, Interpolation.exp5Out)));
        rightCloud.addAction(Actions.parallel(Actions.fadeOut(0.6f * 2),
                Actions.moveTo(context.screenBounds.getX() + context.screenBounds.getWidth()/2f + 50, rightCloud.getY(), 0.6f, Interpolation.exp5Out)));
        topCloud.addAction(Actions.parallel(Actions.fadeOut(0.6f * 2),
                Actions.moveTo(context.screenBounds.getX() + context.screenBounds.getWidth()/2f - topCloud.getWidth()/2, topCloud.getY(), 0.6f, Interpolation.exp5Out)));
    }

    /**
     * Graphic id m37 plays one appear sound and every other id plays the other; the mob then drops
     * from Y 300 to 0.
     */
    private void playEntrance() {
        if (context.currentMob.getData().graphicId.equals("m37")) {
            context.soundPlayer.play("GiftAppear");
        } else {
            context.soundPlayer.play("TrollAppear");
        }
        // 0.4s drop from above
        context.currentMob.getActor().setY(300);
        context.currentLocation.getActor().recalculateSize();
        context.currentMob.getActor().addAction(Actions.sequence(Actions.moveTo(
                context.currentMob.getActor().getX(), 0, 0.4f, Interpolation.pow2In), Actions.run(new CloudIntroShakeAction(this))));
        // Queued separately, so runInitEvent runs about one frame in, during the drop, rather than
        // after the landing.
        context.currentMob.getActor().addAction(
                Actions.sequence(Actions.delay(0.001f), Actions.run(new CloudIntroInitAction(this))));

    }

    // quake heavy
    final void shake() {
        // Steps of +4, -8, +4 repeat four times and net zero movement, so the 0.36s shake leaves
        // the location at its start position.
        context.currentLocation.getActor().addAction(Actions.sequence(
                Actions.moveBy(4, 4, 0.03f, Interpolation.linear),
                Actions.moveBy(-4 * 2, -4 * 2, 0.03f, Interpolation.linear),
                Actions.moveBy(4, 4, 0.03f, Interpolation.linear),
                Actions.moveBy(4, 4, 0.03f, Interpolation.linear),
                Actions.moveBy(-4 * 2, -4 * 2, 0.03f, Interpolation.linear),
                Actions.moveBy(4, 4, 0.03f, Interpolation.linear),
                Actions.moveBy(4, 4, 0.03f, Interpolation.linear),
                Actions.moveBy(-4 * 2, -4 * 2, 0.03f, Interpolation.linear),
                Actions.moveBy(4, 4, 0.03f, Interpolation.linear),
                Actions.moveBy(4, 4, 0.03f, Interpolation.linear),
                Actions.moveBy(-4 * 2, -4 * 2, 0.03f, Interpolation.linear),
                Actions.moveBy(4, 4, 0.03f, Interpolation.linear)
        ));
        context.soundPlayer.play("Quake");
    }

    /**
     * If the init event exists, the mob's attack call takes this intro; otherwise start runs 2s
     * later through an action on the mob's actor, which reset's clear cancels.
     */
    final void runInitEvent() {
        String initString = "init" + mobSuffix();
        if (context.currentMob != null) {
            if (context.currentMob.hasEvent(initString)) {
                context.currentMob.attack(this, initString, mobSuffix());
            } else {
                context.currentMob.getActor().addAction(Actions.sequence(Actions.delay(2),
                        Actions.run(new CloudIntroStartAction(this))));
            }
        }
    }

    /**
     * The suffix is the location index only when the stage lists more than one mob, so index 1
     * gives "init1"; otherwise the event is plain "init".
     */
    private String mobSuffix() {
        return (context.currentLocation.getStageData().mobList.size() > 1) ? context.currentLocation.index + "" : "";
    }

    @Override
    public void start() {
        // Here the boss timer always starts, whatever the guest mode; the mob is reactivated and
        // spells resumed before the clouds leave.
        active = false;
        context.startBossTimer();
        context.currentMob.setActive(true);
        context.rageState.spellQueue.resume();
        slideCloudsIn();
        fadeBackground();
        fadeMobBarThen();
    }

    /** The entrance is over: the mob starts its own behaviour (a runic troll its defence). */
    final void startMobIdle() {
        // If no mob is current when the fade callback fires, nothing happens.
        if (context.currentMob != null) {
            context.currentMob.onIdle();
        }
    }

    /**
     * Clearing before removing stops delayed callbacks such as the 2s start or the init call from
     * firing after reset; the next placeClouds adds the actors back.
     */
    public void reset() {
        context.rageState.spellQueue.resume();
        context.sceneLoader.getRoot().getCompositeById("mobBar").getColor().a = 1;
        if (context.currentMob != null) context.currentMob.getActor().clear();
        context.overlayImage.clear();
        context.overlayImage.getColor().a = 0f;
        context.overlayImage.setVisible(false);
        context.overlayImage.setTouchable(Touchable.disabled);
        context.overlayImage.remove();
        leftCloud.clear();
        leftCloud.remove();
        rightCloud.clear();
        rightCloud.remove();
        topCloud.clear();
        topCloud.remove();
    }

}
