/*
 * Tests mobs with special rules by placing the player on chosen locations, waiting out the cloud
 * intro, then tapping either the whole play area or a chosen stage point and reading the mob's
 * health through the harness. fightOn swaps a location's mob list for hand-built MobVOs, while
 * goTo keeps the configured mobs and sets the purse base that location would give. Game time
 * passes through harness.run, or through direct stage.act calls on the game thread where a test
 * needs exact steps. recordSounds replaces named entries in the stage's sound map with proxies
 * that log each play call.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.gartevik.clickers.data.MobVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.gameservices.GameServicesFacade;
import com.gartevik.clickers.mob.BirdMob;
import com.gartevik.clickers.mob.ClickAreaMob;
import com.gartevik.clickers.mob.GuardianBossMob;
import com.gartevik.clickers.mob.Mob;
import com.gartevik.clickers.mob.SqueakMob;
import com.gartevik.clickers.mob.TvMob;
import com.platform.services.LocalGameServices;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Special mobs on the main locations: trolls that flee, and mobs whose taps count only in their hit zones and phases (the adventure bosses: AdventureMobTest). */
public class SpecialMobTest {
    private GameHarness harness;
    private GameStage stage;

    @After
    public void stop() throws InterruptedException {
        if (harness != null) harness.exit();
    }

    /** A new game past the title; the tutorial prompts count as seen. */
    private void startPlaying() throws Exception {
        harness = new GameHarness();
        stage = harness.startPlaying(true, 1.5f);
    }

    /**
     * Every built mob has 50 HP and drops 7 gold, given as strings, which the troll test checks
     * exactly; timer and dpsImmune set its time limit and whether companion damage reaches it.
     */
    private static MobVO mob(String bossClassName, int timer, boolean dpsImmune, String graphicId) {
        MobVO vo = new MobVO();
        vo.name = "MOB_M1";
        vo.graphicId = graphicId;
        vo.bossClassName = bossClassName;
        vo.timer = timer;
        vo.dpsImmune = dpsImmune;
        vo.maxHP = "50";
        vo.goldDrop = "7";
        return vo;
    }

    /** The location's mobs as the config lists them, and a player who stands on it. */
    private void fightOn(int level, MobVO... mobs) throws Exception {
        harness.onGameThread(() -> {
            // Levels count from 1 and the locations list from 0, so level 12 replaces the list at
            // index 11.
            stage.saveData.locations.get(level - 1).mobList = new java.util.ArrayList<MobVO>(Arrays.asList(mobs));
            while (stage.gameState.getLevel() < level) stage.gameState.advanceLocation();
            return stage.changeLocation(level);
        });
    }

    /** A player who has reached the location (and its chest size) stands on it, facing its mobs as the config lists them. */
    private void goTo(int level) throws Exception {
        harness.onGameThread(() -> {
            while (stage.gameState.getLevel() < level) stage.gameState.advanceLocation();
            // The purse base is set to the location's segment boss drop, as if the player had
            // earned it by reaching this location.
            stage.gameState.setPurseBase(stage.saveData.getSegmentBossDrop(level));
            return stage.changeLocation(level);
        });
    }

    /** Runs the stage (in game time) to the end of the cloud intro: the countdown shows and the mob can be hit. */
    private void awaitCountdown() throws Exception {
        assertTrue("the intro does not end", harness.actUntilCountdown(10));
    }

    /** Records the names of these effects as the game plays them. */
    static List<String> recordSounds(GameHarness harness, GameStage stage, String... names) throws Exception {
        // The list is synchronized because sounds play on the game thread while the test thread
        // reads it.
        List<String> played = Collections.synchronizedList(new ArrayList<String>());
        harness.onGameThread(() -> {
            for (String name : names) {
                stage.gameResources.sounds.put(name, (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[]{Sound.class}, (proxy, method, args) -> {
                    if (method.getName().equals("play")) played.add(name);
                    // Sound.play returns a long id, so the proxy answers 0L there and null for
                    // everything else.
                    return method.getReturnType() == long.class ? 0L : null;
                }));
            }
            return null;
        });
        return played;
    }

    /**
     * The middle of the current mob's image "clickPoint", in stage coordinates. No scene file
     * places it: here it lies on the mob's upper right, where the HUD placeholders, laid out in
     * cells over the scene, leave the play area free.
     */
    private Vector2 clickPoint() throws Exception {
        return harness.onGameThread(() -> {
            CompositeItem mob = stage.currentMob.getActor();
            Actor point = mob.getImageById("clickPoint");
            // Puts the image's centre at (270, 175) in the mob's local coordinates and returns
            // that centre in stage coordinates for tapAt.
            point.setPosition(270 - point.getWidth() / 2, 175 - point.getHeight() / 2);
            return point.localToStageCoordinates(new Vector2(point.getWidth() / 2, point.getHeight() / 2));
        });
    }

    /** A spot on the mob's lower left, away from its click point and clear of the HUD. */
    private Vector2 besideTheMob() throws Exception {
        // Local point (90, 55) turned into stage coordinates.
        return harness.onGameThread(() -> stage.currentMob.getActor().localToStageCoordinates(new Vector2(90, 55)));
    }

    @Test
    public void aGoldTrollIgnoresCompanionsPaysTheBankWhenCaughtAndFleesWhenTimeIsUp() throws Exception {
        startPlaying();
        LocalGameServices services = new LocalGameServices();
        services.signIn();
        harness.onGameThread(() -> {
            // A signed-in local game service stands behind the facade, so achievements can be read
            // back after the kill.
            harness.game.gameServices = new GameServicesFacade(services);
            // Companion level 1 gives the player damage over time; the troll is dpsImmune, so its
            // health must still be 50 after the intro.
            harness.game.saveData.companionLevels[0] = 1;
            stage.gameState.recalculateStats();
            return null;
        });
        fightOn(12, mob("GoldTrollScript", 10, true, "m37"));
        awaitCountdown();
        // the intro's clouds slide in over the play area as they fade
        assertEquals(3, (int) harness.onGameThread(() -> {
            stage.act(0.2f);
            TextureRegion cloud = stage.gameResources.getTextureRegion("cloud");
            int shown = 0;
            for (Actor actor : stage.sceneLoader.getRoot().getChildren()) {
                if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
                        && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() == cloud
                        && actor.getColor().a > 0 && actor.getX() + actor.getWidth() > 0 && actor.getX() < stage.getWidth()) shown++;
            }
            return shown;
        }));
        harness.run(0.5f);
        assertEquals(50, harness.health());

        // With health at 1, one tap kills: gold rises by exactly the drop of 7, the purse is
        // emptied, ach21 unlocks and ach23 gains one step.
        harness.setHealth(1);
        harness.tap(harness.rootItem("interactiveGroup"));
        harness.run(1.5f);
        assertEquals(new BigDecimal(7), harness.onGameThread(() -> stage.gameState.getGold()));
        assertEquals(0, harness.onGameThread(() -> stage.gameState.getPurseGold()).signum());
        assertTrue(services.isUnlocked("ach21"));
        assertEquals(1, services.getAchievementSteps("ach23"));

        // Steps 0.05 s at a time, up to about 5 s of game time, until a new living troll has
        // replaced the dead one.
        for (int wait = 0; harness.onGameThread(() -> stage.currentMob.isRemoved() || !stage.currentMob.isAlive()); wait++) {
            if (wait > 100) fail("no next troll");
            harness.run(0.05f);
        }
        awaitCountdown();
        Mob troll = harness.onGameThread(() -> stage.currentMob);
        // Setting bossTimeLeft to 0 runs the time out: the troll is removed and replaced, and gold
        // stays at 7.
        harness.onGameThread(() -> stage.bossTimeLeft = 0);
        harness.run(1.5f);
        assertNotSame(troll, harness.onGameThread(() -> stage.currentMob));
        assertTrue(harness.onGameThread(troll::isRemoved));
        assertEquals(new BigDecimal(7), harness.onGameThread(() -> stage.gameState.getGold()));
    }

    @Test
    public void aRunicTrollHealsWhileDefendingAndDropsARune() throws Exception {
        startPlaying();
        // a critical tap (1% at start) would heal twice as much
        harness.onGameThread(() -> stage.gameState.baseBonus = 0);
        fightOn(13, mob("RunicTrollScript", 20, true, "m36"));
        awaitCountdown();
        CompositeItem playArea = harness.rootItem("interactiveGroup");
        harness.setHealth(40);

        // While the troll defends, a tap heals it: 40 becomes 41.
        harness.tap(playArea);
        assertEquals(41, harness.health());

        // After 3.2 s the defence has toggled off, so a tap now does 1 damage: 41 becomes 40.
        harness.run(3.2f);
        harness.tap(playArea);
        assertEquals(40, harness.health());

        int runes = harness.onGameThread(() -> stage.gameState.getRunes());
        AnimationState animations = harness.onGameThread(() -> stage.currentMob.getActor().getSpineActorById("animation").getState());
        // a death animation that outlasts the next defence toggle
        harness.onGameThread(() -> {
            // A 4 s "r_death" animation is added to the skeleton data, so it is still running when
            // the next defence toggle would fall due.
            animations.getData().getSkeletonData().getAnimations().add(new Animation("r_death", 4f));
            return null;
        });
        harness.setHealth(1);
        harness.tap(playArea);
        assertFalse(harness.onGameThread(() -> stage.currentMob.isAlive()));
        // The runic troll drops exactly one rune.
        assertEquals(runes + 1, (int) harness.onGameThread(() -> stage.gameState.getRunes()));

        // the dead troll's defence toggles no longer come: nothing replaces its death animation
        List<Integer> started = Collections.synchronizedList(new ArrayList<Integer>());
        harness.onGameThread(() -> {
            animations.addListener(new AnimationState.AnimationStateListener() {
                public void event(int trackIndex, Event event) {}
                public void complete(int trackIndex, int loopCount) {}
                public void start(int trackIndex) { started.add(trackIndex); }
                public void end(int trackIndex) {}
            });
            // About 64 frames of 0.05 s, 3.2 s in all, run on the game thread; any animation the
            // dead troll starts on any track would be logged.
            for (float t = 0; t < 3.2f; t += 0.05f) stage.act(0.05f);
            return null;
        });
        assertEquals(Collections.emptyList(), started);
    }

    @Test
    public void aClickAreaMobTakesOnlyTapsOnItsClickPoint() throws Exception {
        startPlaying();
        goTo(31);
        harness.run(0.5f);
        // Location 31's configured mob is a ClickAreaMob.
        assertEquals(ClickAreaMob.class, harness.onGameThread(() -> stage.currentMob.getClass()));
        int full = harness.health();

        harness.tapAt(besideTheMob());
        // A tap outside the click point leaves health unchanged.
        assertEquals(full, harness.health());

        harness.tapAt(clickPoint());
        assertTrue(harness.health() < full);
    }

    @Test
    public void aTvBossTakesTapsOnlyOnItsClickPointWhileOpen() throws Exception {
        startPlaying();
        goTo(35);
        awaitCountdown();
        assertEquals(TvMob.class, harness.onGameThread(() -> stage.currentMob.getClass()));
        int full = harness.health();

        // The TV is still closed right after the countdown, so even a tap on its click point does
        // nothing.
        harness.tapAt(clickPoint());
        assertEquals(full, harness.health());

        // After 2.2 s the TV is open: a tap beside the mob still misses, but a tap on the click
        // point hurts it.
        harness.run(2.2f);
        harness.tapAt(besideTheMob());
        assertEquals(full, harness.health());
        harness.tapAt(clickPoint());
        assertTrue(harness.health() < full);
    }

    @Test
    public void aBossInTwoPhasesComesBackForTheSecondAndOnlyItsEndWinsTheLocation() throws Exception {
        startPlaying();
        goTo(40);
        awaitCountdown();
        Mob first = harness.onGameThread(() -> stage.currentMob);
        assertEquals(GuardianBossMob.class, first.getClass());
        harness.setHealth(1);
        harness.tap(harness.rootItem("interactiveGroup"));
        // Steps up to about 5 s until the first phase's mob is replaced.
        for (int wait = 0; harness.onGameThread(() -> stage.currentMob == first); wait++) {
            if (wait > 100) fail("no second phase");
            harness.run(0.05f);
        }
        // During the second phase, currentLocation.index is 1 and no win dialog has appeared, so
        // the first phase's death does not count as a win.
        assertEquals(1, (int) harness.onGameThread(() -> stage.currentLocation.index));
        assertFalse(harness.onGameThread(() -> stage.bossWinDialog.visible));

        awaitCountdown();
        harness.setHealth(1);
        harness.tap(harness.rootItem("interactiveGroup"));
        for (int wait = 0; !harness.onGameThread(() -> stage.bossWinDialog.visible); wait++) {
            if (wait > 100) fail("no win dialog");
            harness.run(0.05f);
        }
        harness.tap(stage.bossWinDialog.closeButton.getItem());
        // Closing the win dialog after the second phase moves the player from 40 to 41.
        assertEquals(41, (int) harness.onGameThread(() -> stage.gameState.getLevel()));
    }

    /** The squeaking and the bird mob take taps anywhere on the play area, each with its own cry. */
    @Test
    public void theSqueakAndTheBirdMobCryWhenHit() throws Exception {
        startPlaying();
        List<String> played = recordSounds(harness, stage, "HitSqueak", "HitBird");
        CompositeItem playArea = harness.rootItem("interactiveGroup");
        // The post-increment puts the SqueakMob at 32 and the BirdMob at 33.
        int level = 32;
        for (Class<?> kind : new Class<?>[]{SqueakMob.class, BirdMob.class}) {
            goTo(level++);
            harness.run(0.5f);
            assertEquals(kind, harness.onGameThread(() -> stage.currentMob.getClass()));
            int full = harness.health();
            harness.tap(playArea);
            assertTrue(harness.health() < full);
        }
        // Each mob plays its own cry exactly once, in the order hit.
        assertEquals(Arrays.asList("HitSqueak", "HitBird"), played);
    }
}


