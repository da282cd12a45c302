/*
 * Runs a boss entrance as a chain of scene2d actions whose callbacks are small Runnable classes
 * holding this object. show pauses the spell queue, deactivates the mob, lays out the overlay and
 * three clouds, fades the overlay in and slides the clouds to the middle over 1.5s. The top
 * cloud's arrival triggers dropMobEntrance, whose drop ends in shake and whose near-immediate
 * second action runs runInitEvent. start runs 2s later when the mob has no matching init event;
 * otherwise the intro is passed to the mob's attack call. The overlay, mob bar, mob and location
 * all belong to the GameStage context, and CloudIntro uses the same overlay, so reset clears their
 * pending actions and detaches the overlay and clouds.
 */
package com.gartevik.clickers.bossintro;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gartevik.clickers.game.GameStage;

/**
 * Entrance sequence for a boss: fades in the overlay, slides the clouds to the middle, drops the boss in
 * with a screen shake, runs its init event and appear sound, then moves the clouds away and starts the boss timer.
 */
public class BossCloudIntro implements Encounter {

    /**
     * True from placeClouds until start runs.
     */
    public boolean active;

    private GameStage context;
    private Image leftCloud;
    private Image rightCloud;
    private Image topCloud;
    private TextureRegion cloudRegion;

    private float baseY = 0f;
    /**
     * Z-index for the clouds, one above the overlay's index 1, so the clouds draw over the dimmed
     * background.
     */
    private int layer;
    private float savedY;

    public BossCloudIntro(GameStage context) {
        this.context = context;
        initTextures();
    }

    private void initTextures() {
        layer = 2;
        // The baseline sits 700 scaled units below the top of the screen bounds: bounds y 0,
        // height 1280 and mulY 1 give 580, so placeClouds puts the clouds at 600, 580 and 650.
        baseY = context.screenBounds.getY() + context.screenBounds.getHeight() - 700 * context.sceneLoader.getRoot().mulY;
        cloudRegion = context.sceneLoader.getRm().getTextureRegion("bossCloud");
        // Three separate Image actors share one region, so each cloud can be moved and faded on
        // its own.
        leftCloud = new Image(cloudRegion);
        rightCloud = new Image(cloudRegion);
        topCloud = new Image(cloudRegion);
    }

    /**
     * Sets the starting state that every later action animates from: mob bar opaque, mob lifted
     * out of view, overlay transparent, left cloud just past the left edge, right and top clouds
     * past the right edge.
     */
    public void placeClouds() {
        active = true;
        context.sceneLoader.getRoot().getCompositeById("mobBar").getColor().a = 1;
        savedY = context.currentMob.getActor().getY();
        // Moving the mob up by one more than the root's height starts it out of view;
        // dropMobEntrance later overrides this Y.
        context.currentMob.getActor().setY(savedY + context.sceneLoader.getRoot().getHeight() + 1);
        context.overlayImage.setScale(context.getWidth(), context.getHeight());
        context.overlayImage.getColor().a = 0f;
        context.overlayImage.setVisible(true);
        context.overlayImage.setTouchable(Touchable.disabled);
        // setZIndex only works once the actor has a parent, so each actor is added to the root
        // before its z-index is set.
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
        // The top cloud starts one extra width further right, so it comes into view later, though
        // all three slides last 1.5s.
        topCloud.setX(context.screenBounds.getX() + context.screenBounds.getWidth() + topCloud.getWidth());
        context.bossIntroCounter = 0;
    }

    /**
     * placeClouds must run before the fades and slides, since slideCloudsIn reads each cloud's Y
     * when it builds its move.
     */
    public void show() {
        context.rageState.spellQueue.pause();
        context.currentMob.setActive(false);
        placeClouds();
        fadeMobBar();
        fadeInBackground();
        slideCloudsIn();
    }

    private void fadeInBackground() {
        // Takes the overlay from the alpha 0 set in placeClouds to 0.85 over 1s.
        context.overlayImage.addAction(Actions.sequence(Actions.alpha(0.85f, 1)));
    }

    private void fadeBackground() {
        // Fades the overlay to alpha 0 over 0.5s; it stays attached to the root until reset
        // removes it.
        context.overlayImage.addAction(Actions.sequence(Actions.fadeOut(0.5f)));
    }

    private void fadeMobBar() {
        context.sceneLoader.getRoot().getCompositeById("mobBar").addAction(Actions.sequence(Actions.alpha(1, 0.1f)));
    }

    private void fadeMobBarThen() {
        // Inside a parallel, the run step fires on the first frame rather than after the 0.5s
        // fade; this callback's run is empty.
        context.sceneLoader.getRoot().getCompositeById("mobBar").addAction(Actions.parallel(Actions.alpha(1, 0.5f),
                Actions.run(new BossCloudIntroIdleAction(this))));
    }

    /**
     * With bounds x 0, width 720 and a 200-wide cloud, the clouds end at x 105 (right edge 305),
     * 410 and 260, leaving a 105-unit gap between left and right; Y is kept, so only X moves.
     */
    private void slideCloudsIn() {
        context.soundPlayer.play("Thunder");

        leftCloud.addAction(Actions.sequence(Actions.moveTo(
                context.screenBounds.getX() + context.screenBounds.getWidth()/2f - leftCloud.getWidth() - 55,
                leftCloud.getY(), 1.5f, Interpolation.exp5Out)));

        rightCloud.addAction(Actions.sequence(Actions.moveTo(
                context.screenBounds.getX() + context.screenBounds.getWidth()/2f +  50,
                rightCloud.getY(), 1.5f, Interpolation.exp5Out)));
        // the mob drops once the top cloud is in place
        topCloud.addAction(Actions.sequence(Actions.moveTo(
                context.screenBounds.getX() + context.screenBounds.getWidth()/2f - topCloud.getWidth()/2,
                topCloud.getY(), 1.5f, Interpolation.exp5Out), Actions.run(new BossCloudIntroDropAction(this))));

    }

    private void slideCloudsOut() {
            // Each fade lasts 1.2s but each move only 0.6s, so the clouds reach the edge at 0.6s
            // and finish fading there; the top cloud leaves toward the right edge.
            leftCloud.addAction(Actions.parallel(Actions.fadeOut(0.6f * 2),
                Actions.moveTo(context.screenBounds.getX() - leftCloud.getWidth(), leftCloud.getY(), 0.6f, Interpolation.exp5Out)));
            rightCloud.addAction(Actions.parallel(Actions.fadeOut(0.6f * 2),
                Actions.moveTo(context.screenBounds.getX() + context.screenBounds.getWidth(), rightCloud.getY(), 0.6f, Interpolation.exp5Out)));
            topCloud.addAction(Actions.parallel(Actions.fadeOut(0.6f * 2),
                Actions.moveTo(context.screenBounds.getX() + context.screenBounds.getWidth(), topCloud.getY(), 0.6f, Interpolation.exp5Out)));
    }

    /**
     * Runs when the top cloud reaches the middle. With no current mob nothing is queued, so
     * neither the shake nor runInitEvent runs.
     */
    final void dropMobEntrance() {
        if (context.currentMob != null) {

            // 0.4s drop from above
            context.currentMob.getActor().setY(300);
            context.currentLocation.getActor().recalculateSize();
            context.currentMob.getActor().addAction(Actions.sequence(Actions.moveTo(
                    context.currentMob.getActor().getX(), 0, 0.4f, Interpolation.pow2In), Actions.run(new BossCloudIntroShakeAction(this))));
            // This is queued as a second action rather than appended to the drop, so runInitEvent
            // fires about one frame in, while the mob is still falling.
            context.currentMob.getActor().addAction(
                    Actions.sequence(Actions.delay(0.001f), Actions.run(new BossCloudIntroInitAction(this))));


        }

    }

    // quake heavy
    final void shake() {
        // Each step moves +4, -8, +4 in both axes, so every three-step group nets zero; four
        // groups of 0.03s steps give a 0.36s shake that leaves the location where it started.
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
     * With a matching init event the intro goes to the mob's attack call; otherwise start is
     * queued 2s later on the mob's actor, where reset's clear cancels it.
     */
    final void runInitEvent() {
        String initString = "init" + mobSuffix();

        if (context.currentMob != null) {
            if (context.currentMob.hasEvent(initString)) {
                context.currentMob.attack(this, initString, mobSuffix());
            } else {
                context.currentMob.getActor().addAction(Actions.sequence(Actions.delay(2),
                        Actions.run(new BossCloudIntroStartAction(this))));
            }

            // boss appear sound
            String id = context.currentMob.getData().graphicId;
            // Only the listed graphic ids get an appear sound, each id and its "a" variant sharing
            // one key; only the first pair adds the location suffix.
            if (id.equals("m34") || id.equals("m34a")) {
                context.soundPlayer.play("GuardianAppear" + mobSuffix());
            }
            if (id.equals("m42") || id.equals("m42a")) {
                context.soundPlayer.play("OctopieAppear");
            }
            if (id.equals("m44") || id.equals("m44a")) {
                context.soundPlayer.play("CerberusAppear");
            }
            if (id.equals("m40") || id.equals("m40a")) {
                context.soundPlayer.play("PartyDuckAppear");
            }
            if (id.equals("m43") || id.equals("m43a")) {
                context.soundPlayer.play("ZeusAppear");
            }

        }
    }

    /**
     * With more than one mob on the stage the suffix is the location index, so index 2 gives
     * "init2"; a single mob gives an empty suffix and plain "init".
     */
    private String mobSuffix() {
        return (context.currentLocation.getStageData().mobList.size() > 1) ? context.currentLocation.index +"" : "";
    }

    @Override
    public void start() {
        // Guest mode outside TV mode resets the boss timer instead of starting it.
        if (context.isGuestMode() && !context.isTvMode) {
            context.resetBossTimer();
        } else {
            context.startBossTimer();
        }

        // Reactivating the mob and resuming the spell queue undo what show paused.
        context.currentMob.setActive(true);
        context.rageState.spellQueue.resume();
        slideCloudsOut();
        fadeBackground();
        fadeMobBarThen();
        active = false;

        if (context.game.viewport.layoutMode == 2 && context.game.nearby.isConnected()) context.currentLocation.finishIntro();
    }

    /**
     * Clearing each actor's actions before removing it stops pending callbacks (drop, shake, init,
     * delayed start) from firing later; the next placeClouds adds the removed actors back.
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
