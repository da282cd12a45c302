/*
 * Plays the main location by tapping the interactiveGroup area through GameHarness, and checks mob
 * health, purse and bank gold, statistics and the location level. Tests read the live Mob from the
 * stage. killTheMob taps until that mob dies and then waits until a different mob is current. stat
 * reads the statistics array by SaveDataVO's index constants. Critical taps are steered through
 * GameState.baseBonus: 0 keeps every tap plain and 100 makes a tap critical. Game state is read
 * through onGameThread.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.clickers.data.SaveDataVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.mob.Mob;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.After;
import org.junit.Test;

import java.math.BigDecimal;

/** The fight on the main location, its gold, and the location bar. */
public class CombatTest {
    private GameHarness harness;
    private GameStage stage;

    @After
    public void stop() throws InterruptedException {
        if (harness != null) harness.exit();
    }

    /**
     * A new game past the title, on the first mob of location 1. The tutorial prompts,
     * which hold the fight once the first gold is there, count as seen.
     */
    private void startPlaying() throws Exception {
        harness = new GameHarness();
        stage = harness.startPlaying(true, 1.5f);
    }

    /** Taps the play area until the current mob dies, then waits for the next one. */
    private void killTheMob() throws Exception {
        CompositeItem playArea = harness.rootItem("interactiveGroup");
        Mob mob = harness.onGameThread(() -> stage.currentMob);
        // isAlive is read again on the game thread after each tap. Past 1000 taps the test fails
        // with the mob's health, the dialogs and tabs that can block taps, and the kill count, to
        // show what kept the taps from landing.
        for (int taps = 0; harness.onGameThread(mob::isAlive); taps++) {
            if (taps >= 1000) fail("the mob does not die: " + harness.onGameThread(() -> mob.getHealth() + " active " + mob.isActive() + " current " + (stage.currentMob == mob) + " blackout " + stage.blackout.isVisible() + " dialog " + stage.abilityDialogOpen + " " + (stage.abilityDialog == null ? "" : stage.abilityDialog.getClass()) + " tab " + stage.tabsController.hasOpenTab + " kills " + harness.game.saveData.statistics[1]));
            harness.tap(playArea);
        }
        // A kill counts as done only once the stage holds a different, non-null mob. The wait is
        // capped at 100 steps of 0.05 seconds, 5 seconds in all.
        for (int wait = 0; harness.onGameThread(() -> stage.currentMob == mob || stage.currentMob == null); wait++) {
            assertTrue("no next mob", wait < 100);
            harness.run(0.05f);
        }
    }

    private int stat(int index) throws Exception {
        // index is one of SaveDataVO's STAT_ constants.
        return harness.onGameThread(() -> harness.game.saveData.statistics[index]);
    }

    @Test
    public void tappingKillsMobsForPurseGoldAndTenKillsOpenTheNextLocation() throws Exception {
        startPlaying();
        // no critical tap (1% at start) may cut the ten taps short
        harness.onGameThread(() -> stage.gameState.baseBonus = 0);
        CompositeItem playArea = harness.rootItem("interactiveGroup");
        Mob first = harness.onGameThread(() -> stage.currentMob);

        harness.tap(playArea);
        // The first mob has 10 health and a tap deals 1. One tap leaves 9, and the kill takes 10
        // taps, which the click count below checks.
        assertEquals(new BigDecimal(9), harness.onGameThread(first::getHealth));

        killTheMob();
        // Each kill on location 1 puts 2 gold into the purse, not the bank.
        assertEquals(new BigDecimal(2), harness.onGameThread(() -> stage.gameState.getPurseGold()));
        assertEquals(10, stat(SaveDataVO.STAT_TOTAL_CLICKS));
        assertEquals(1, stat(SaveDataVO.STAT_MONSTER_KILLS));
        assertEquals(1, (int) harness.onGameThread(() -> stage.gameState.getLevel()));

        // Ten kills in all raise the level to 2 and move the current location, saved as well. The
        // purse then holds 10 × 2 = 20.
        for (int kill = 2; kill <= 10; kill++) killTheMob();
        assertEquals(2, (int) harness.onGameThread(() -> stage.gameState.getLevel()));
        assertEquals(2, (int) harness.onGameThread(() -> stage.currentLocation.level));
        assertEquals(2, harness.onGameThread(() -> harness.game.saveData.currentLocationLevel).intValue());
        assertEquals(new BigDecimal(20), harness.onGameThread(() -> stage.gameState.getPurseGold()));
    }

    @Test
    public void aCriticalTapCountsAndHitsHarder() throws Exception {
        startPlaying();
        Mob mob = harness.onGameThread(() -> stage.currentMob);
        harness.onGameThread(() -> stage.gameState.baseBonus = 100f);

        harness.tap(harness.rootItem("interactiveGroup"));

        // A critical tap on a 10-health mob leaves 8, so it deals 2 instead of 1.
        assertEquals(new BigDecimal(8), harness.onGameThread(mob::getHealth));
        assertEquals(1, stat(SaveDataVO.STAT_CRITICAL_CLICKS));
    }

    @Test
    public void tapsOnTheTitleOrUnderADialogDoNotHitTheMob() throws Exception {
        harness = new GameHarness();
        stage = harness.awaitStage();
        // Before the title is tapped, the play area counts no clicks.
        harness.tap(harness.rootItem("interactiveGroup"));
        assertEquals(0, stat(SaveDataVO.STAT_TOTAL_CLICKS));

        harness.tap(stage.menuItem);
        harness.run(1.5f);
        Mob mob = harness.onGameThread(() -> stage.currentMob);
        harness.onGameThread(() -> {
            // With a dialog open, the tap does not reach the mob, which keeps its full 10 health.
            stage.infoDialog.show();
            return null;
        });
        harness.tap(harness.rootItem("interactiveGroup"));
        assertEquals(new BigDecimal(10), harness.onGameThread(mob::getHealth));
    }

    @Test
    public void companionsHurtTheMobWithoutTaps() throws Exception {
        startPlaying();
        harness.onGameThread(() -> {
            // A first companion at level 1 deals damage per second once recalculateStats has
            // rebuilt the stats from the save.
            harness.game.saveData.companionLevels[0] = 1;
            stage.gameState.recalculateStats();
            return null;
        });
        Mob mob = harness.onGameThread(() -> stage.currentMob);

        harness.run(1.5f);

        assertTrue(harness.onGameThread(() -> mob.getHealth().compareTo(new BigDecimal(10)) < 0));
        // The damage came without a single counted click.
        assertEquals(0, stat(SaveDataVO.STAT_TOTAL_CLICKS));
    }

    @Test
    public void aKilledMobDropsACoinWithItsGainLabel() throws Exception {
        startPlaying();
        killTheMob();

        boolean labelShown = false;
        // Waits up to 40 steps of 0.05 seconds, 2 seconds in all, for the "+2 G" label to appear
        // among the damage texts.
        for (int wait = 0; wait < 40 && !labelShown; wait++) {
            harness.run(0.05f);
            labelShown = harness.onGameThread(() -> {
                for (Actor actor : stage.damageTextGroup.getChildren()) {
                    if (actor instanceof Label && ((Label) actor).getText().toString().equals("+2 G")) return true;
                }
                return false;
            });
        }
        assertTrue(labelShown);
    }

    @Test
    public void claimMovesThePurseIntoTheBank() throws Exception {
        startPlaying();
        CompositeItem claim = harness.rootItem("goldContainer").getCompositeById("claimGoldBtn");
        harness.tap(claim);
        // Claiming an empty purse leaves the bank at zero.
        assertEquals(BigDecimal.ZERO, harness.onGameThread(() -> stage.gameState.getGold()));

        killTheMob();
        harness.tap(claim);

        assertEquals(0, harness.onGameThread(() -> stage.gameState.getPurseGold()).signum());
        assertEquals(new BigDecimal(2), harness.onGameThread(() -> stage.gameState.getGold()));
        // The save keeps gold as a string with four decimals.
        assertEquals("2.0000", harness.onGameThread(() -> harness.game.saveData.gold));
    }

    @Test
    public void theLocationArrowsStayBetweenOneAndTheReachedLevel() throws Exception {
        startPlaying();
        CompositeItem left = harness.rootItem("leftBtn");
        CompositeItem right = harness.rootItem("rightBtn");
        // Right stops at the reached level: at level 1 it stays on location 1.
        harness.tap(right);
        assertEquals(1, (int) harness.onGameThread(() -> stage.currentLocation.level));

        harness.onGameThread(() -> {
            // Raises the reached level to 2 without ten kills.
            stage.gameState.advanceLocation();
            return null;
        });
        harness.tap(right);
        Mob onTwo = harness.onGameThread(() -> stage.currentMob);
        assertEquals(2, (int) harness.onGameThread(() -> stage.currentLocation.level));
        // The bar's lvl1 label shows the current location.
        assertEquals("2", harness.onGameThread(() -> stage.sceneLoader.getRoot().getLabelById("lvl1").getText().toString()));
        harness.tap(right);
        assertEquals(2, (int) harness.onGameThread(() -> stage.currentLocation.level));

        harness.tap(left);
        assertEquals(1, (int) harness.onGameThread(() -> stage.currentLocation.level));
        assertEquals(1, harness.onGameThread(() -> harness.game.saveData.currentLocationLevel).intValue());
        // Going back makes a new mob for location 1 rather than keeping the one from location 2.
        assertNotSame(onTwo, harness.onGameThread(() -> stage.currentMob));
        harness.tap(left);
        // Left stops at location 1, and a mob is still present there.
        assertEquals(1, (int) harness.onGameThread(() -> stage.currentLocation.level));
        assertFalse(harness.onGameThread(() -> stage.currentMob == null));
    }
}
