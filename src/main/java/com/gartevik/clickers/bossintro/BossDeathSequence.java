/*
 * Plays a boss cut-scene on the game stage and hands control back when it ends. play pauses the
 * spell queue, deselects the mob, lifts it above the screen, darkens the stage with an overlay and
 * shakes the location. Alongside the shake it schedules BattleStagePunisherDeathAction.
 * playPunisherDeath picks the next step by boss class. start undoes play's setup: it puts the mob
 * back, resumes spells, reselects the mob and fades the overlay out.
 */
package com.gartevik.clickers.bossintro;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.math.Interpolation;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ParticleItem;

public class BossDeathSequence implements Encounter {
    /**
     * play sets this and start clears it.
     */
    public boolean playing;
    /**
     * Holds the mob's Y from showOverlay until start restores it. If start runs without
     * showOverlay first, the mob moves to Y 0.
     */
    private float mobY;

    com.gartevik.clickers.game.GameStage screen;

    public BossDeathSequence(com.gartevik.clickers.game.GameStage screen){
        this.screen = screen;
    }

    public void showOverlay() {
        screen.sceneLoader.getRoot().getCompositeById("mobBar").getColor().a = 1.0f;
        mobY = screen.currentMob.getActor().getY();
        // Adding the root height plus one puts the mob above the top edge. With a root 800 high
        // and the mob at 100, it moves to 901.
        screen.currentMob.getActor().setY(mobY + screen.sceneLoader.getRoot().getHeight()+1);

        // Scaling by the stage's width and height makes a one-unit image cover the whole stage.
        screen.overlayImage.setScale(screen.getWidth(), screen.getHeight());
        screen.overlayImage.getColor().a = 0.0f;
        screen.overlayImage.setVisible(true);
        // With touch disabled, the overlay does not take taps while it is shown.
        screen.overlayImage.setTouchable(Touchable.disabled);
        screen.sceneLoader.getRoot().addActor(screen.overlayImage);
        // Z index 1 places the overlay just above the root's first child and below the later ones.
        screen.overlayImage.setZIndex(1);
    }

    public void play() {
        playing = true;

        // Tabs are hidden and restored only in portrait; landscape leaves them alone.
        if(!screen.isLandscape()) {
            screen.tabsController.hideTabs();
            screen.tabsController.restoreTab();
        }
        // The spell queue stays paused until start resumes it.
        screen.rageState.spellQueue.pause();
        screen.currentMob.setSelected(false);

        showOverlay();
        animateMobBar();
        shakeScreen();
        animateOverlay();
    }

    private void animateOverlay() {
        // Fades the overlay from the zero alpha set in showOverlay up to 0.85 over one second.
        screen.overlayImage.addAction(Actions.sequence(Actions.alpha(0.85f, 1.0f)));
    }

    private void fadeOverlayOut() {
        screen.overlayImage.addAction(Actions.sequence(Actions.fadeOut(0.5f)));
    }

    private void animateMobBar() {
        screen.sceneLoader.getRoot().getCompositeById("mobBar")
                .addAction( Actions.sequence(Actions.alpha(1f, 0.1f)));
    }

    private void flashMobBar(){
        screen.sceneLoader.getRoot().getCompositeById("mobBar").
                addAction(Actions.parallel(Actions.alpha(1f, 0.5f), Actions.run(new BattleStageIdleAction(this))));
    }

    private void shakeScreen() {
        shakeCamera();
        // The mob actor runs BattleStagePunisherDeathAction once the 0.001-second delay has passed
        // in its action updates, while the camera shake runs alongside it.
        screen.currentMob.getActor().addAction( Actions.sequence(Actions.delay(0.001f), Actions.run(new BattleStagePunisherDeathAction(this))));
    }

    private void shakeCamera() {
        // Each of the twelve moves lasts 0.03 s, so the shake takes 0.36 s. Moves go +4, -8, +4 on
        // both axes, which returns to the start every three steps, so the location ends where it
        // began.
        final float factor = 4f;
        final float duration = 0.03f;

        screen.currentLocation.getActor().addAction( Actions.sequence(
                Actions.moveBy(factor, factor, duration, Interpolation.linear),
                Actions.moveBy(-1.0f * factor * 2, -1.0f * factor * 2, duration, Interpolation.linear),
                Actions.moveBy(factor, factor, duration, Interpolation.linear),
                Actions.moveBy(factor, factor, duration, Interpolation.linear),
                Actions.moveBy(-1.0f * factor * 2, -1.0f * factor * 2, duration, Interpolation.linear),
                Actions.moveBy(factor, factor, duration, Interpolation.linear),
                Actions.moveBy(factor, factor, duration, Interpolation.linear),
                Actions.moveBy(-1.0f * factor * 2, -1.0f * factor * 2, duration, Interpolation.linear),
                Actions.moveBy(factor, factor, duration, Interpolation.linear),
                Actions.moveBy(factor, factor, duration, Interpolation.linear),
                Actions.moveBy(-1.0f * factor * 2, -1.0f * factor * 2, duration, Interpolation.linear),
                Actions.moveBy(factor, factor, duration, Interpolation.linear)
        ));
        // The Quake sound starts when the shake is queued, not after it.
        screen.soundPlayer.play("Quake");
    }

    final void playPunisherDeath(){
        // PunisherScript bosses get the scripted pech scene. Any other boss runs its init event
        // or, if it has none, starts after two seconds.
        if(screen.currentMob.getData().bossClassName.equals("PunisherScript") ){
            screen.currentAdventureLocation.getActor().setScaleX(1f);
            screen.currentMob.getActor().setScale(0f);
            CompositeItem pech = screen.currentAdventureLocation.getActor().getCompositeById("pech");
            ParticleItem particle = screen.sceneLoader.getLibraryAsActor("aiBossBoom").getParticleById("particle");
            particle.applyResolution(screen.sceneLoader.getRoot().mulX, screen.sceneLoader.getRoot().mulY);
            screen.currentAdventureLocation.getActor().addActor(particle);

            // The offsets are scaled by pech's multipliers. With mulX 1.5 the particle sits 300
            // units to the right of pech, and 200 * mulY up.
            particle.setPosition(pech.getX() + 200  *  pech.mulX, 200 * pech.mulY);

            screen.soundPlayer.play("TankerRip");
            // Thirteen 0.15 s moves take 1.95 s. The six paired moves cancel, and the last +15
            // leaves pech 15 * mulX to the right. The run steps then follow in order, with
            // half-second gaps before hiding and before placing pech.
            pech.addAction(
                    Actions.sequence(Actions.moveBy(15f * pech.mulX, 0f, .15f),
                    Actions.moveBy(-15f * pech.mulX, 0f, .15f),
                    Actions.moveBy(17f * pech.mulX, 0f, .15f),
                    Actions.moveBy(-17f * pech.mulX, 0f, .15f),
                    Actions.moveBy(15f * pech.mulX, 0f, .15f),
                    Actions.moveBy(-15f * pech.mulX, 0f, .15f),
                    Actions.moveBy(15f * pech.mulX, 0f, .15f),
                    Actions.moveBy(-15f * pech.mulX, 0f, .15f),
                    Actions.moveBy(17f * pech.mulX, 0f, .15f),
                    Actions.moveBy(-17f * pech.mulX, 0f, .15f),
                    Actions.moveBy(15f * pech.mulX, 0f, .15f),
                    Actions.moveBy(-15f * pech.mulX, 0f, .15f),
                    Actions.moveBy(15f * pech.mulX, 0f, .15f),
                    Actions.run(new BattleStageShakeAction(this)),
                    Actions.run(new HitParticleAction(this, particle)),
                    Actions.delay(0.5f),
                    Actions.run(new HideCompositeAction(this, pech)),
                    Actions.delay(0.5f),
                    Actions.run(new PlaceCompositeAction(this, pech))));
        }
        else {
            if(screen.currentMob.hasEvent("init")){
                // This sequence is passed as the encounter for the init attack.
                screen.currentMob.attack(this, "init", "");
            } else {
                screen.currentMob.getActor().addAction(
                        Actions.sequence(Actions.delay(2.0f),
                                Actions.run(new BattleStageStartAction(this))));
            }
        }
    }

    @Override
    public void start() {
        playing = false;
        // the mob comes back from above the screen, where showOverlay lifted it
        screen.currentMob.getActor().setY(mobY);
        screen.startRunicTimer();
        screen.currentMob.onIdle();
        screen.currentMob.setSelected(true);
        // Resumes the spell queue paused in play, matching the reselection of the mob just above.
        screen.rageState.spellQueue.resume();
        fadeOverlayOut();
        flashMobBar();
    }
}
