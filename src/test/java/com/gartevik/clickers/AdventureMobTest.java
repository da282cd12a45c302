/*
 * Drives the real game through GameHarness to each special boss of the second adventure and checks
 * how it takes taps. meetTheBoss prepares the save, opens the adventure from the panel and waits
 * for the boss's countdown. place then pins a hit zone to a fixed screen spot so that tapAt lands
 * on it, and kill brings a mob down to one point of health and taps. Each test has one harness,
 * made lazily in meetTheBoss unless the test made it first to edit data, and @After exits it. Game
 * state is read and changed through onGameThread.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.gartevik.clickers.data.adventures.AdventureStateVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.mob.BigGeneralMob;
import com.gartevik.clickers.mob.MultiTargetMob;
import com.gartevik.clickers.mob.Tanker;
import com.gartevik.clickers.mob.TvClickChallenge;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.After;
import org.junit.Test;

import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;

/**
 * Special mobs in the second adventure, whose levels 2 to 5 end with a special boss: taps count only in
 * their hit zones and phases.
 */
public class AdventureMobTest {
    private GameHarness harness;
    private GameStage stage;

    /** Spots of the play area, over the boss, that the HUD leaves free. */
    private static final Vector2 LEFT = new Vector2(200, 780), MIDDLE = new Vector2(260, 780), RIGHT = new Vector2(320, 780);

    @After
    public void stop() throws InterruptedException {
        // harness is null when a test fails before creating it.
        if (harness != null) harness.exit();
    }

    @Test
    public void thePunishersHealIsCutShortOnlyOnItsClickPointAndItsShieldTurnsHitsIntoHealing() throws Exception {
        List<String> played = meetTheBoss(2);
        assertEquals(Tanker.class, harness.onGameThread(() -> stage.currentMob.getClass()));
        harness.fastForward(0.5f);
        place("clickPoint", LEFT);
        // Health 50 is the baseline that each phase is measured against.
        harness.setHealth(50);
        boolean healed = false, shielded = false;
        // Loops until both a heal phase and a shield phase have been seen, in either order; each
        // round waits for the next recorded sound.
        while (!healed || !shielded) {
            played.clear();
            // At most 300 steps of 0.05 s, 15 s of game time, are allowed for one of the two
            // sounds.
            for (int wait = 0; played.isEmpty(); wait++) {
                if (wait > 300) fail("no heal or shield");
                harness.fastForward(0.05f);
            }
            if (played.contains("TankerTimeGun") && !healed) {
                // Health must still be 50 after a tap off the click point and after five taps on
                // it; only the sixth tap on it lowers the health.
                harness.tapAt(RIGHT);
                for (int hit = 0; hit < 5; hit++) harness.tapAt(LEFT);
                assertEquals(50, harness.health());
                harness.tapAt(LEFT);
                assertTrue(harness.health() < 50);
                healed = true;
            } else if (played.contains("EnergeticShield") && !shielded) {
                // Under the shield a tap leaves health unchanged at first, and one second later a
                // tap raises it.
                int before = harness.health();
                harness.tapAt(RIGHT);
                assertEquals(before, harness.health());
                harness.fastForward(1f);
                harness.tapAt(RIGHT);
                assertTrue(harness.health() > before);
                shielded = true;
            }
            // Resets health so the next phase starts from the same baseline.
            harness.setHealth(50);
        }
    }

    @Test
    public void theThreeHeadsTakeTapsOnlyOnAHeadThatIsUpAndFallWithTheLast() throws Exception {
        // The harness is made here, before meetTheBoss, so the boss's max HP can be set before the
        // adventure loads.
        harness = new GameHarness();
        stage = harness.awaitStage();
        // heads of two, four and two taps
        int damage = harness.onGameThread(() -> stage.gameState.getClickDamage().setScale(0, RoundingMode.UP).intValue());
        // Location index 2 is level 3, and mob index 2 is its boss.
        harness.onGameThread(() -> stage.saveData.adventures.get(1).locations.get(2).mobList.get(2).maxHP = "" + 8 * damage);
        meetTheBoss(3);
        assertEquals(MultiTargetMob.class, harness.onGameThread(() -> stage.currentMob.getClass()));
        place("clickPoint1", LEFT);
        place("clickPoint2", MIDDLE);
        place("clickPoint3", RIGHT);
        // No head is up yet, so this tap must leave health full.
        harness.tapAt(LEFT);
        assertEquals(8 * damage, harness.health());

        // each head is down for the first 4.5 s, then up for 2.5 s at least
        harness.fastForward(5.6f);
        harness.tapAt(LEFT);
        assertEquals(7 * damage, harness.health());
        // One more tap on the left head, four on the middle and two on the right. Each head gets
        // 2, 4 and 2 taps in all, which brings health from 7 taps' worth to zero.
        for (Vector2 head : new Vector2[]{LEFT, MIDDLE, MIDDLE, MIDDLE, MIDDLE, RIGHT, RIGHT}) harness.tapAt(head);
        harness.fastForward(1f);
        // Beating the boss moves the adventure on to level 4.
        assertEquals(4, save().locationLevel);
    }

    @Test
    public void theProfessorsSidesTakeTapsUntilTheyFallBackAndTheBigGeneralFallsLikeAnyBoss() throws Exception {
        meetTheBoss(4);
        assertEquals(TvClickChallenge.class, harness.onGameThread(() -> stage.currentMob.getClass()));
        // Ids that do not start with clickPoint are taken from the location, not from the boss.
        place("leftWint", LEFT);
        place("rightWint", RIGHT);
        harness.setHealth(50);
        // A tap between the two sides hits the boss.
        harness.tapAt(MIDDLE);
        assertTrue(harness.health() < 50);
        harness.setHealth(50);
        int runes = harness.onGameThread(() -> stage.gameState.getRunes());
        // Health stays 50 before each of ten left-side taps 0.2 s apart. 0.1 s after the last one
        // it has dropped to 25 and three runes have been paid.
        for (int hit = 0; hit < 10; hit++) {
            assertEquals(50, harness.health());
            harness.tapAt(LEFT);
            harness.fastForward(0.2f);
        }
        harness.fastForward(0.1f);
        assertEquals(25, harness.health());
        assertEquals(runes + 3, (int) harness.onGameThread(() -> stage.gameState.getRunes()));

        // The first kill ends level 4. The next two clear level 5's first mobs, and then its boss,
        // the BigGeneralMob, appears; its fall leads to level 6.
        kill();
        for (int mob = 0; mob < 2; mob++) kill();
        harness.fastForward(3f);
        assertEquals(BigGeneralMob.class, harness.onGameThread(() -> stage.currentMob.getClass()));
        kill();
        assertEquals(6, save().locationLevel);
    }

    // ---------------------------------------------------------------------------------------

    /** A new player with the second adventure bought, flown to the level's last mob, past its entrance. */
    private List<String> meetTheBoss(int level) throws Exception {
        // Reuses a harness that the test created earlier to edit data.
        if (harness == null) {
            harness = new GameHarness();
            stage = harness.awaitStage();
        }
        // Sounds are recorded from here on; the Tanker test waits on these two names.
        List<String> played = SpecialMobTest.recordSounds(harness, stage, "TankerTimeGun", "EnergeticShield");
        harness.onGameThread(() -> {
            Arrays.fill(harness.game.saveData.highLights, true);
            return null;
        });
        harness.pastTitle(1f);
        harness.onGameThread(() -> {
            while (stage.gameState.getLevel() < 16) stage.gameState.advanceLocation();
            save().unlocked = true;
            save().locationLevel = level;
            save().mobIndex = 2;
            return null;
        });
        // Opens the panel, then the second adventure's row, then its play button.
        harness.tap(harness.rootItem("extraBtn"));
        harness.tap(harness.adventureRow(1));
        harness.tap(harness.onGameThread(() -> stage.adventures2Dialog.getItem().getCompositeById("playBtn")));
        // the island's launch (22 s), then the boss's entrance, which ends with its countdown
        assertTrue("the boss's entrance does not end", harness.actUntilCountdown(40));
        // no critical tap (1%) may change a tap's damage
        harness.onGameThread(() -> stage.gameState.baseBonus = 0);
        return played;
    }

    /**
     * The boss's item (on the boss) or its location's item of that id, moved so that its middle
     * lies at that spot.
     */
    private void place(String id, Vector2 spot) throws Exception {
        harness.onGameThread(() -> {
            CompositeItem mob = stage.currentMob.getActor();
            // Click points are images on the boss actor; other ids are composites of the current
            // adventure location.
            Actor item = id.startsWith("clickPoint") ? mob.getImageById(id) : stage.currentAdventureLocation.getActor().getCompositeById(id);
            // For items on the boss, checks that the boss's stage bounds cover the spot.
            if (item.getParent() == mob) {
                Vector2 from = mob.localToStageCoordinates(new Vector2()), to = mob.localToStageCoordinates(new Vector2(mob.getWidth(), mob.getHeight()));
                assertTrue("the boss is not at " + spot, from.x < spot.x && spot.x < to.x && from.y < spot.y && spot.y < to.y);
            }
            // Makes a 50 by 40 zone and shifts it by half its size so its centre lands on the
            // spot. The spot (200, 780) gives a zone from 175 to 225 across and from 760 to 800
            // up.
            item.setSize(50, 40);
            Vector2 at = item.getParent().stageToLocalCoordinates(new Vector2(spot));
            item.setPosition(at.x - 25, at.y - 20);
            return null;
        });
    }

    /** The mob down to its last point of health, then a tap beside its hit zones. */
    private void kill() throws Exception {
        // Three seconds before the tap let an entrance finish, and three after it let the next mob
        // arrive.
        harness.fastForward(3f);
        harness.setHealth(1);
        harness.tap(harness.rootItem("interactiveGroup"));
        harness.fastForward(3f);
    }

    /**
     * Save state of the second adventure, index 1 of the game's saveData array.
     */
    private AdventureStateVO save() {
        return harness.game.saveData.adventures[1];
    }
}
