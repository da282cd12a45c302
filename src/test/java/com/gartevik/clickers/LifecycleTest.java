/*
 * Checks pause, resume, relaunch and back-key exit of the game on the headless backend. What was
 * written is read back from the same preferences file and key the game writes, so the asserts see
 * the disk and not memory. Time away is faked by pausing, moving lastOnlineTime back and resuming.
 * The app counts as ended when the backend's main loop thread, reached by reflection, has stopped.
 * hireFirstCompanion gives the party income, so offline earnings are above zero.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.TimeUtils;
import com.gartevik.clickers.data.SaveDataVO;
import com.gartevik.clickers.desktop.DesktopServices;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.OfflineEarnings;
import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.math.BigDecimal;

/** The app goes to the background, comes back, and is left with the back key. */
public class LifecycleTest {
    private GameHarness harness;
    private GameStage stage;

    @After
    public void stop() throws InterruptedException {
        if (harness != null) harness.exit();
    }

    /** A new game past the title, on the first mob. */
    private void startPlaying() throws Exception {
        harness = new GameHarness();
        stage = harness.startPlaying(1.5f);
    }

    /** The save as the preferences file on disk holds it. */
    private SaveDataVO savedOnDisk() {
        // A fresh HeadlessPreferences on the harness directory reads the file rather than the
        // game's in-memory state.
        String text = new HeadlessPreferences("game_preferences", harness.preferencesDirectory).getString("save_data_vo", "");
        return new Json().fromJson(SaveDataVO.class, text);
    }

    /** Leaves the game with the back key and the exit dialog's Exit, and waits for it to end. */
    private void exitGame() throws Exception {
        // The back key goes through the stage on the game thread; Exit is then tapped in the
        // dialog it opens. join returns after 10 seconds even if the loop still runs, so tests
        // that need the app ended assert isAlive themselves.
        harness.onGameThread(() -> stage.keyDown(Input.Keys.BACK));
        harness.tap(stage.exitDialog.getItem().getCompositeById("exitBtn"));
        gameLoop().join(10000);
    }

    /** The first companion hired: the party earns gold while the player is away. */
    private void hireFirstCompanion() throws Exception {
        harness.onGameThread(() -> {
            harness.game.saveData.companionLevels[0] = 1;
            // Called after setting the level so the stats that earnings come from include the
            // hired companion.
            stage.gameState.recalculateStats();
            return null;
        });
    }

    private void awayFor(long seconds) throws Exception {
        harness.onGameThread(() -> {
            harness.game.pause();
            // Set between pause and resume so resume measures the gap from it. For example,
            // awayFor(60) puts the last online time 60 whole seconds before now, cast to int.
            harness.game.saveData.lastOnlineTime = (int) (TimeUtils.millis() / 1000L - seconds);
            harness.game.resume();
            return null;
        });
    }

    /** The headless backend's game loop thread; it ends when the app exits. */
    private Thread gameLoop() throws Exception {
        // mainLoopThread is a private field of HeadlessApplication, so it is read by reflection.
        Field field = HeadlessApplication.class.getDeclaredField("mainLoopThread");
        field.setAccessible(true);
        return (Thread) field.get(harness.app);
    }

    @Test
    public void pauseWritesTheSaveAndPausesTheSpells() throws Exception {
        startPlaying();
        for (int i = 0; i < 3; i++) harness.tap(harness.rootItem("interactiveGroup"));

        harness.onGameThread(() -> {
            harness.game.pause();
            return null;
        });

        // Pause alone must have written the save to disk with all three taps counted, and must
        // have paused the spell queue.
        assertEquals(3, savedOnDisk().statistics[SaveDataVO.STAT_TOTAL_CLICKS]);
        assertTrue(harness.onGameThread(() -> stage.rageState.spellQueue.isPaused()));
    }

    @Test
    public void resumeAfterAMinuteAwayPutsTheGatheredGoldInThePurse() throws Exception {
        startPlaying();
        hireFirstCompanion();

        awayFor(60);

        BigDecimal gathered = harness.onGameThread(() -> stage.gameState.gatheredGold);
        // A minute away gives gold above zero, all of it in the purse. The info dialog, not the
        // full-chest one, names the amount, and resume starts the spell queue again.
        assertTrue(gathered.signum() > 0);
        assertEquals(gathered, harness.onGameThread(() -> stage.gameState.getPurseGold()));
        assertTrue(harness.onGameThread(() -> stage.infoDialog.visible && !stage.fullChestDialog.visible));
        assertTrue(harness.onGameThread(() -> stage.infoDialog.getItem().getLabelById("text").getText().toString()).contains(gathered.toString()));
        assertFalse(harness.onGameThread(() -> stage.rageState.spellQueue.isPaused()));
    }

    @Test
    public void resumeAfterADayAwayFillsTheChestAndSaysGoldWasLost() throws Exception {
        startPlaying();
        hireFirstCompanion();

        awayFor(24 * 3600);

        // A day away fills the purse to exactly its capacity and shows the full-chest dialog
        // instead of the info dialog.
        assertEquals(harness.onGameThread(() -> stage.gameState.getPurseCapacity()), harness.onGameThread(() -> stage.gameState.getPurseGold()));
        assertTrue(harness.onGameThread(() -> stage.fullChestDialog.visible && !stage.infoDialog.visible));
    }

    /** A spell that ran out while the player was away leaves the time away earning its gold once. */
    @Test
    public void aSpellEndingWhileAwayCountsTheGoldOfTheTimeAwayOnce() throws Exception {
        startPlaying();
        hireFirstCompanion();
        harness.onGameThread(() -> {
            // Adds spell 8 and saves, so that the save read after pause holds it as an executed
            // spell.
            stage.rageState.addSpell(stage.saveData.spells.get(8));
            stage.gameState.saveNow();
            harness.game.pause();
            // cast as the player left two minutes ago; it ran out a minute later
            long left = TimeUtils.millis() / 1000L - 120;
            harness.game.saveData.lastOnlineTime = (int) left;
            // The spell's cast time and the last online time are both 120 seconds back, so the
            // whole time away overlaps the spell.
            harness.game.saveData.executedSpells[0].timeExecuted = left;
            harness.game.resume();
            return null;
        });

        // The expected gold is OfflineEarnings for 120 seconds, taken after resume. Gathered gold
        // must equal it exactly, which excludes counting any of those seconds twice.
        BigDecimal twoMinutes = harness.onGameThread(() -> OfflineEarnings.calculateEarnings(stage, 120));
        assertTrue(twoMinutes.signum() > 0);
        assertEquals(twoMinutes, harness.onGameThread(() -> stage.gameState.gatheredGold));
    }

    @Test
    public void relaunchAfterAMinuteAwayReportsTheGatheredGoldOnce() throws Exception {
        startPlaying();
        hireFirstCompanion();
        exitGame();
        SaveDataVO save = savedOnDisk();
        // Exit wrote the save. Moving its last online time back 60 seconds and flushing it as
        // plain JSON makes the relaunch see a minute away.
        save.lastOnlineTime -= 60;
        Json json = new Json(JsonWriter.OutputType.json);
        HeadlessPreferences preferences = new HeadlessPreferences("game_preferences", harness.preferencesDirectory);
        preferences.putString("save_data_vo", json.toJson(save));
        preferences.flush();

        harness = new GameHarness(harness.preferencesDirectory);
        // The relaunch uses the same directory, so it loads the edited save.
        stage = harness.startPlaying(1f);

        BigDecimal gathered = harness.onGameThread(() -> stage.gameState.gatheredGold);
        assertTrue(gathered.signum() > 0);
        assertTrue(harness.onGameThread(() -> stage.infoDialog.visible));
        assertTrue(harness.infoMessage().contains(gathered.toString()));
        harness.onGameThread(() -> {
            stage.infoDialog.hide();
            return null;
        });
        // A pause and resume with no time away must not show the info dialog again, so the
        // gathered gold is reported only once.
        awayFor(0);
        assertFalse(harness.onGameThread(() -> stage.infoDialog.visible));
    }

    @Test
    public void questGoldIsInTheSaveThatExitWrites() throws Exception {
        startPlaying();
        // The quest message must be handled and leave gold above zero before exit.
        assertTrue(harness.onGameThread(() -> harness.services().receiveMessage("{goldMul:3}")));
        BigDecimal gold = harness.onGameThread(() -> stage.gameState.getGold());
        assertTrue(gold.signum() > 0);

        exitGame();

        // The save stores gold as text; it is parsed and compared by value.
        assertEquals(0, gold.compareTo(new BigDecimal(savedOnDisk().gold)));
    }

    @Test
    public void backKeyAsksAndExitSavesSchedulesTheNotificationsAndEndsTheApp() throws Exception {
        startPlaying();
        harness.tap(harness.rootItem("interactiveGroup"));

        // The first back key opens the exit dialog; resume must close it with the game still
        // running.
        harness.onGameThread(() -> stage.keyDown(Input.Keys.BACK));
        assertTrue(harness.onGameThread(() -> stage.exitDialog.visible));
        harness.tap(stage.exitDialog.getItem().getCompositeById("resumeBtn"));
        assertFalse(harness.onGameThread(() -> stage.exitDialog.visible));

        harness.onGameThread(() -> stage.keyDown(Input.Keys.BACK));
        harness.tap(stage.exitDialog.getItem().getCompositeById("exitBtn"));

        Thread loop = gameLoop();
        loop.join(10000);
        // After Exit, the loop thread must end within 10 seconds. The save on disk holds the one
        // tap, and the desktop notifications have at least one scheduled entry.
        assertFalse(loop.isAlive());
        assertEquals(1, savedOnDisk().statistics[SaveDataVO.STAT_TOTAL_CLICKS]);
        assertFalse(((DesktopServices.Notifications) harness.game.notifications).scheduled.isEmpty());
    }

    @Test
    public void exitWithNotificationsOffSchedulesNone() throws Exception {
        startPlaying();
        // The assignment runs on the game thread; the lambda returns the assigned value.
        harness.onGameThread(() -> harness.game.saveData.notificationsOn = false);

        harness.onGameThread(() -> stage.keyDown(Input.Keys.BACK));
        harness.tap(stage.exitDialog.getItem().getCompositeById("exitBtn"));

        Thread loop = gameLoop();
        loop.join(10000);
        assertFalse(loop.isAlive());
        // With notifications off, exit still ends the app but schedules nothing.
        assertTrue(((DesktopServices.Notifications) harness.game.notifications).scheduled.isEmpty());
    }
}
