/*
 * Drives the game headlessly through GameHarness and checks what reaches LocalGameServices:
 * achievement unlocks and steps, leaderboard scores, which boards were shown, and how often
 * achievements and quests were shown. Each test builds its own harness, usually through
 * startPlaying, and reads or changes game state only inside onGameThread so the work runs on the
 * game's thread. The @After hook exits whatever harness is current. A relaunch is played by
 * saving, exiting and starting a second harness on the same preferences directory, which then
 * loads that save.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.TimeUtils;
import com.gartevik.clickers.data.SaveDataVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.gameservices.AchievementTracker;
import com.gartevik.clickers.selection.NumberFormatter;
import com.platform.services.LocalGameServices;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/** Sign-in, achievements, leaderboards and quests through the game services. */
public class GameServicesTest {
    /**
     * The tests compare these ids with the scores the services keep per board and with the order
     * in which boards were shown, so they must equal the ids the game sends.
     */
    private static final String MOBS_BOARD = "CgkIy_v8osYfEAIQAw";
    private static final String DUNGEON_BOARD = "CgkIy_v8osYfEAIQAg";
    private static final String TPS_BOARD = "CgkIy_v8osYfEAIQAQ";

    /**
     * A test may replace this field. stop exits only the latest harness, so a test that swaps
     * harnesses exits the earlier one itself.
     */
    private GameHarness harness;
    private GameStage stage;

    /**
     * Runs after every test, failed ones included. The null check covers a test that failed before
     * it built a harness.
     */
    @After
    public void stop() throws InterruptedException {
        if (harness != null) harness.exit();
    }

    /** An older save's earned achievements are sent once the player is signed in. */
    @Test
    public void signInSyncsTheAchievementsOfAnOlderSave() throws Exception {
        harness = new GameHarness();
        harness.awaitStage();
        harness.onGameThread(() -> {
            SaveDataVO save = harness.game.saveData;
            // A fix version of 0 marks the save as needing its achievements synced. Ascension 1,
            // dungeon level 2 and location 6 are the progress that the expected unlocks below come
            // from.
            save.achievementFixVersion = 0;
            save.ascension = 1;
            save.dungeonLvl = 2;
            save.locationLevel = 6;
            // Writes the changed save under the key that the next launch reads.
            harness.game.saveStore.put("save_data_vo", save, false);
            return null;
        });
        // Kept before exit, because the second harness must open the same directory to load this
        // save.
        String preferences = harness.preferencesDirectory;
        harness.exit();

        harness = new GameHarness(preferences);
        harness.awaitStage();

        LocalGameServices services = harness.services();
        assertTrue(services.isSignedIn());
        for (String id : new String[]{"ach13", "ach14", "ach9", "ach10"}) {
            assertTrue(id, services.isUnlocked(id));
        }
        assertFalse("location 6 is not past 40", services.isUnlocked("ach8"));
        assertFalse(services.isUnlocked("ach19"));
        // The sync records that it ran by raising the fix version from 0 to 1.
        assertEquals(1, (int) harness.onGameThread(() -> harness.game.saveData.achievementFixVersion));
    }

    /**
     * Taps kill the first mob; the kill counts toward the kill
     * achievements, and the kill count and the best taps per second go to their leaderboards.
     */
    @Test
    public void killingAMobCountsTowardTheAchievementsAndTheBoards() throws Exception {
        startPlaying();
        CompositeItem playArea = harness.rootItem("interactiveGroup");
        // Taps until the first kill, or 60 times at most, so the test does not depend on how many
        // taps the mob takes. If 60 taps were not enough, the assert below fails.
        for (int i = 0; i < 60 && kills() == 0; i++) {
            harness.tap(playArea);
        }
        assertEquals(1, kills());

        LocalGameServices services = harness.services();
        // After one kill, ach1 and ach3 have one step each, ach2 has none, and the mobs board
        // holds the single score 1.
        assertEquals(1, services.getAchievementSteps("ach1"));
        assertEquals("m1 is a rare mob", 1, services.getAchievementSteps("ach3"));
        assertEquals(0, services.getAchievementSteps("ach2"));
        assertEquals(Arrays.asList(1L), services.getScores(MOBS_BOARD));
        // Runs 1.2 seconds of game time so the best taps-per-second statistic is measured and
        // sent. The last score on the taps board must equal the saved best.
        harness.run(1.2f);
        int best = harness.onGameThread(() -> harness.game.saveData.statistics[SaveDataVO.STAT_BEST_TPS]);
        assertTrue(best > 0);
        List<Long> tps = services.getScores(TPS_BOARD);
        assertEquals("each new best is sent", best, (long) tps.get(tps.size() - 1));
    }

    /** Standing on location 100 unlocks achievement 7. */
    @Test
    public void reachingLocation100UnlocksItsAchievement() throws Exception {
        startPlaying();
        // Checking 99 first ties the unlock to location 100 itself and not to an earlier one.
        harness.goTo(99);
        assertFalse(harness.services().isUnlocked("ach7"));
        harness.goTo(100);
        assertTrue(harness.services().isUnlocked("ach7"));
    }

    /**
     * Play on seven days running unlocks achievement 5; a player back after eight days
     * away starts counting again.
     */
    @Test
    public void playOnSevenDaysRunningUnlocksItsAchievement() throws Exception {
        startPlaying();
        // Now in whole seconds minus 8 × 86400 = 691200 seconds. With 0 play seconds, the tracker
        // sees a session that began eight days ago with no play, so 1.5 seconds of running leave
        // ach5 locked.
        long eightDaysAgo = TimeUtils.millis() / 1000 - 8 * 86400;
        playedSince(eightDaysAgo, 0);
        harness.run(1.5f);
        assertFalse(harness.services().isUnlocked("ach5"));

        // Same start, but 691200 − 3600 = 687600 seconds played, so play covers all but the last
        // hour of the eight days and the next update unlocks ach5.
        playedSince(eightDaysAgo, 8 * 86400 - 3600);
        harness.run(1.5f);
        assertTrue(harness.services().isUnlocked("ach5"));
    }

    /** The play session the achievements count: its start, and its length at the last update. */
    private void playedSince(long sessionStart, long playSeconds) throws Exception {
        // Writes the tracker's private fields by reflection on the game thread, where the tracker
        // runs, so its next update sees them. setLong throws IllegalArgumentException unless a
        // field's type is one a long can widen to.
        harness.onGameThread(() -> {
            for (String name : new String[]{"sessionStart", "playSeconds"}) {
                Field field = AchievementTracker.class.getDeclaredField(name);
                field.setAccessible(true);
                // The field name picks which of the two values is written.
                field.setLong(harness.game.achievements, name.equals("sessionStart") ? sessionStart : playSeconds);
            }
            return null;
        });
    }

    /** The char tab's achievements button opens the game services' achievements. */
    @Test
    public void achievementsButtonShowsTheAchievements() throws Exception {
        startPlaying();
        openCharTab();
        // The button is looked up on the game thread and then touched through the harness. One
        // touch must count exactly one showing.
        harness.touch(harness.onGameThread(() -> charTab().getCompositeById("achievementsBtn")));
        assertEquals(1, harness.services().getAchievementsShown());
    }

    /** The leaderboard dialog, from the char tab and from settings, opens each board. */
    @Test
    public void leaderboardDialogOpensTheMobsDungeonAndTapsBoards() throws Exception {
        startPlaying();
        openCharTab();
        harness.touch(harness.onGameThread(() -> charTab().getCompositeById("leaderboardBtn")));
        assertTrue(harness.onGameThread(() -> stage.leaderboardDialog.visible));
        // The buttons are touched in a fixed order, and the shown list must match that order, so
        // each button shows exactly one board.
        for (String button : new String[]{"mobsBtn", "dungeonBtn", "tpsBtn"}) {
            harness.touch(harness.onGameThread(() -> stage.leaderboardDialog.getItem().getCompositeById(button)));
        }
        assertEquals(Arrays.asList(MOBS_BOARD, DUNGEON_BOARD, TPS_BOARD), harness.services().getShownLeaderboards());

        // Hidden first, so the visibility checks below come only from the settings path.
        harness.onGameThread(() -> { stage.leaderboardDialog.hide(); return null; });
        harness.touch(stage.settingsBtn.getItem());
        harness.touch(harness.onGameThread(() -> stage.settingsDialog.getItem().getCompositeById("leaderboardBtn")));
        // The settings button must close settings and open the leaderboard dialog.
        assertFalse(harness.onGameThread(() -> stage.settingsDialog.visible));
        assertTrue(harness.onGameThread(() -> stage.leaderboardDialog.visible));
    }

    /** The char tab's quest button opens the game services' quests. */
    @Test
    public void questButtonShowsTheQuests() throws Exception {
        startPlaying();
        openCharTab();
        harness.touch(harness.onGameThread(() -> charTab().getCompositeById("questBtn")));
        // The counter must equal 1 after one touch.
        assertEquals(1, harness.services().getQuestsShown());
    }

    /**
     * A quest reward message gives the purse capacity times goldMul and shows that sum;
     * OK closes the dialog. A rune reward gives the runes.
     */
    @Test
    public void questRewardGivesGoldOrRunes() throws Exception {
        startPlaying();
        BigDecimal gold = harness.onGameThread(() -> stage.gameState.getGold());
        // The expected reward is the purse capacity at this moment times 3. It is read before the
        // message, which changes gold. receiveMessage must return true for a handled message.
        BigDecimal reward = harness.onGameThread(() -> stage.gameState.getPurseCapacity().multiply(BigDecimal.valueOf(3)));
        assertTrue(harness.onGameThread(() -> harness.services().receiveMessage("{goldMul:3}")));

        CompositeItem dialog = harness.dialog("questRewardDialog");
        assertTrue(harness.onGameThread(dialog::isVisible));
        // compareTo is used so BigDecimal values of different scale still count as equal. The
        // label must show the reward as NumberFormatter.abbreviate formats it.
        assertEquals(0, gold.add(reward).compareTo(harness.onGameThread(() -> stage.gameState.getGold())));
        assertEquals(NumberFormatter.abbreviate(reward),
                harness.onGameThread(() -> dialog.getLabelById("value").getText().toString()));
        harness.touch(harness.onGameThread(() -> dialog.getCompositeById("okBtn")));
        assertFalse(harness.onGameThread(dialog::isVisible));

        int runes = harness.onGameThread(() -> harness.game.saveData.runes);
        // The rune message must raise runes by exactly 4, leave gold where the gold reward left
        // it, and reuse the same dialog, whose label now reads 4.
        harness.onGameThread(() -> harness.services().receiveMessage("{runes:4}"));
        assertEquals(runes + 4, (int) harness.onGameThread(() -> harness.game.saveData.runes));
        assertEquals(0, gold.add(reward).compareTo(harness.onGameThread(() -> stage.gameState.getGold())));
        assertEquals("4", harness.onGameThread(() -> dialog.getLabelById("value").getText().toString()));
    }

    private void startPlaying() throws Exception {
        harness = new GameHarness();
        // Returns the stage once the harness is past the title and playing.
        stage = harness.startPlaying(1.5f);
    }

    private int kills() throws Exception {
        // The saved kill statistic, read on the game thread.
        return harness.onGameThread(() -> harness.game.saveData.statistics[SaveDataVO.STAT_MONSTER_KILLS]);
    }

    private void openCharTab() throws Exception {
        harness.touch(harness.rootItem("charBtn"));
    }

    /**
     * Does no thread handoff of its own; callers wrap it in onGameThread.
     */
    private CompositeItem charTab() {
        return stage.tabsController.menuItem.getCompositeById("charTab");
    }
}
