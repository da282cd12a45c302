/*
 * Plays boss fights through GameHarness. Each test starts a new game past the title, moves to a
 * boss location and waits out the intro, then beats the boss, lets its timer run out, or shares
 * the win. The wait helpers step the game in 0.05 s slices, re-read state on the game thread after
 * each slice, and fail after a fixed number of slices. beatTheBoss chains them: it waits for the
 * countdown, sets the boss to 1 health, taps once and waits for the win dialog.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.gartevik.clickers.data.SaveDataVO;
import com.gartevik.clickers.desktop.DesktopServices;
import com.gartevik.clickers.game.GameStage;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.After;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.Arrays;

/** The timed boss of every fifth location, its win dialog and its share button. */
public class BossTest {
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

    /** Waits for the end of the boss intro: the countdown shows and the boss can be hit. */
    private void awaitCountdown() throws Exception {
        // The intro has ended when the boss is active and the timer composite is fully opaque. 200
        // slices of 0.05 s allow about 10 s of game time.
        for (int wait = 0; !harness.onGameThread(() -> stage.currentMob.isActive() && stage.sceneLoader.getRoot().getCompositeById("bossTimer").getColor().a == 1); wait++) {
            if (wait > 200) fail("the boss intro does not end");
            harness.run(0.05f);
        }
    }

    private void awaitWinDialog() throws Exception {
        for (int wait = 0; !harness.onGameThread(() -> stage.bossWinDialog.visible); wait++) {
            // 100 slices of 0.05 s allow about 5 s for the dialog to appear.
            if (wait > 100) fail("no win dialog");
            harness.run(0.05f);
        }
    }

    /** The boss intro is over; the boss is left one tap from death and gets it. */
    private void beatTheBoss() throws Exception {
        awaitCountdown();
        harness.onGameThread(() -> {
            // One health left, so the single tap below is enough to finish the boss.
            stage.currentMob.setHealth(BigDecimal.ONE);
            return null;
        });
        harness.tap(harness.rootItem("interactiveGroup"));
        awaitWinDialog();
    }

    @Test
    public void theFifthLocationsBossCountsDownAndItsDefeatOpensTheNextLocation() throws Exception {
        startPlaying();
        harness.onGameThread(() -> {
            // Four advances raise the main level from 1 to 5, and the four right taps below walk
            // the current location up to that level.
            for (int i = 0; i < 4; i++) stage.gameState.advanceLocation();
            return null;
        });
        for (int i = 0; i < 4; i++) harness.tap(harness.rootItem("rightBtn"));
        assertEquals("BOSS_MOB", harness.onGameThread(() -> stage.currentMob.getType()));
        // The boss stays inactive during its intro, so taps before the countdown do nothing.
        assertFalse(harness.onGameThread(() -> stage.currentMob.isActive()));

        awaitCountdown();
        // The timer starts at 30 and must have dropped after 1.2 s.
        assertEquals("30", harness.timerText());
        harness.run(1.2f);
        assertTrue(Integer.parseInt(harness.timerText()) < 30);

        CompositeItem playArea = harness.rootItem("interactiveGroup");
        // The boss is beaten with real taps. 400 only guards against a boss that never dies.
        for (int taps = 0; harness.onGameThread(() -> stage.currentMob.isAlive()); taps++) {
            if (taps > 400) fail("the boss does not die");
            harness.tap(playArea);
        }
        awaitWinDialog();
        assertEquals(1, (int) harness.onGameThread(() -> harness.game.saveData.statistics[SaveDataVO.STAT_BOSS_KILLS]));
        // The dialog's gold label and the purse both show the 35 gold won.
        assertEquals("35", harness.onGameThread(() -> stage.bossWinDialog.getItem().getLabelById("goldValLbl").getText().toString()));
        assertEquals(new BigDecimal(35), harness.onGameThread(() -> stage.gameState.getPurseGold()));
        // The timer is hidden, at alpha 0, once the boss is dead.
        assertEquals(0f, harness.onGameThread(() -> stage.sceneLoader.getRoot().getCompositeById("bossTimer").getColor().a), 0f);

        // Closing the dialog moves on, so both the main level and the current location become 6.
        harness.tap(stage.bossWinDialog.closeButton.getItem());
        assertFalse(harness.onGameThread(() -> stage.bossWinDialog.visible));
        assertEquals(6, (int) harness.onGameThread(() -> stage.gameState.getLevel()));
        assertEquals(6, (int) harness.onGameThread(() -> stage.currentLocation.level));
    }

    @Test
    public void aBossNotBeatenInTimeHealsAndFromLevel25SendsThePlayerBack() throws Exception {
        startPlaying();
        // Location 10 has a boss below level 25, so a timeout there only heals it.
        harness.goTo(10);
        awaitCountdown();
        harness.tap(harness.rootItem("interactiveGroup"));
        // Zero time left forces the timeout on the next update.
        harness.onGameThread(() -> stage.bossTimeLeft = 0);
        harness.run(1.5f);
        assertEquals(10, (int) harness.onGameThread(() -> stage.currentLocation.level));
        // The boss is back to full health and its timer restarts, still at 29 or more after the
        // 1.5 s run.
        assertEquals(harness.onGameThread(() -> stage.currentMob.getMaxHealth()), harness.onGameThread(() -> stage.currentMob.getHealth()));
        assertTrue(harness.onGameThread(() -> stage.bossTimeLeft) >= 29);

        harness.goTo(25);
        awaitCountdown();
        harness.onGameThread(() -> {
            // At half health the player is still sent back, so damage already done does not
            // prevent it.
            stage.currentMob.setHealth(stage.currentMob.getMaxHealth().divide(new BigDecimal(2)));
            stage.bossTimeLeft = 0;
            return null;
        });
        harness.run(1.5f);
        // From level 25 a timeout drops the location to 24 while the main level stays 25, and an
        // ordinary mob replaces the boss.
        assertEquals(24, (int) harness.onGameThread(() -> stage.currentLocation.level));
        assertEquals(25, (int) harness.onGameThread(() -> stage.gameState.getLevel()));
        assertEquals("BASE_MOB", harness.onGameThread(() -> stage.currentMob.getType()));
    }

    @Test
    public void shareTellsOfTheBeatenBossWithItsLink() throws Exception {
        startPlaying();
        harness.goTo(5);
        beatTheBoss();
        String boss = harness.onGameThread(() -> stage.bossWinDialog.getItem().getLabelById("nameLbl").getText().toString());

        harness.tap(stage.bossWinDialog.getItem().getCompositeById("shareBtn"));

        // The desktop share service records each message it opens. Exactly one is expected, naming
        // the boss from the dialog.
        assertEquals(Arrays.asList("share: I beat " + boss + "!   https://link.example/boss"), ((DesktopServices.Links) harness.game.shareService).opened);
        // Sharing leaves the win dialog open.
        assertTrue(harness.onGameThread(() -> stage.bossWinDialog.visible));
    }
}
