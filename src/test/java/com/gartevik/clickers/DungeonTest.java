/*
 * Follows a dungeon run from buying the key to how the run ends. The cases are: runes paid for the
 * key, entering through the door, the timer running out, leaving early through the confirmation
 * dialog, the level-41 or ascension unlock, and a run resumed after the game is closed and
 * launched again. Each test starts a game with start(...), drives it through the DungeonPlayer
 * helpers, and reads the stage fields and the save after real-time waits. The relaunch test keeps
 * the preferences directory, so the second GameHarness finds the save the first one left behind.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.Test;


/** A dungeon run: the key, entry, loss by time-out and leaving early. */
public class DungeonTest extends DungeonPlayer {
    /**
     * The tab's key button opens the key dialog; its button is locked while the runes fall
     * short of the fee, and with enough it takes them, gives the key and opens the door.
     */
    @Test
    public void runesBuyTheKeyThatOpensTheDoor() throws Exception {
        start(true);
        openDungeonTab();
        // onLayer moves openedPart onto the layer "opened", so its visibility shows whether the
        // door is open.
        CompositeItem opened = onLayer(panel().getCompositeById("dungeonDoor"), "opened");
        assertFalse(opened.isVisible());

        touch(panel().getCompositeById("getKeyBtn"));
        assertTrue(stage.getKeyDialog.visible);
        CompositeItem keyButton = stage.getKeyDialog.keyButton.getItem();
        // The game starts with 5 runes. Spending 1 leaves 4, which locks the button; adding 1 back
        // gives 5, which buys the key and leaves 0.
        assertEquals(5, stage.gameState.getRunes());
        harness.onGameThread(() -> stage.gameState.spendRunes(1));
        harness.run(0.1f);
        assertFalse(harness.onGameThread(() -> tappable(keyButton)));

        harness.onGameThread(() -> { stage.gameState.addRunes(1); return null; });
        harness.run(0.1f);
        touch(keyButton);
        assertTrue(harness.game.saveData.dungeonKey);
        assertEquals(0, stage.gameState.getRunes());
        assertFalse(stage.getKeyDialog.visible);
        // The 1.2 s covers the door's opening animation.
        harness.run(1.2f);
        assertTrue(opened.isVisible());
        CompositeItem key = panel().getCompositeById("getKeyBtn");
        assertEquals(1f, harness.onGameThread(() -> key.getImageById("keyIcon").getColor().a), 0f);
        // the animation's end opened the panel's door, and put no other door over the tab
        assertEquals(1, count(harness.onGameThread(() -> stage.tabsController.menuItem.getCompositeById("extraTab")), "dungeonDoor"));
    }

    /**
     * With a key the door leads into the dungeon: the key is used, the spells end, the
     * dungeon location with its spiders and a dungeon mob come, the tab closes and the time runs.
     */
    @Test
    public void theDoorLeadsIntoTheDungeonAndItsTimeRuns() throws Exception {
        start(true);
        // Spell 4 from the save is added so that one spell is running, which entering the dungeon
        // must end.
        harness.onGameThread(() -> { stage.rageState.addSpell(stage.saveData.spells.get(4)); return null; });
        harness.run(0.2f);
        assertEquals(1, harness.activeSpells().size());
        enterDungeon();

        assertTrue(stage.dungeonMode);
        assertFalse(harness.game.saveData.dungeonKey);
        assertTrue(harness.game.saveData.dungeonActive);
        assertFalse(stage.tabsController.hasOpenTab);
        CompositeItem dungeon = harness.onGameThread(() -> stage.currentDungeon.getActor());
        assertEquals("locDungeon", dungeon.getDataVO().itemIdentifier);
        assertTrue(harness.onGameThread(() -> dungeon.getStage() == stage));
        assertTrue(harness.onGameThread(() -> dungeon.getCompositeById("spiderLeft").getImageById("line").hasActions()));
        assertTrue(harness.onGameThread(() -> stage.currentMob.getActor().getParent() == dungeon));
        assertTrue(stage.currentMob.getData().dpsImmune);
        assertTrue(harness.activeSpells().isEmpty());
        // Every run starts with 60 seconds.
        assertEquals(60, stage.dungeonTimeLeft);
        assertTrue(events().contains("EVENT_DUNGEON_ENTER"));

        harness.run(2.2f);
        // 2.2 s of real time takes the timer from 60 to 58.
        assertEquals(58, stage.dungeonTimeLeft);
        assertEquals("58", harness.timerText());
        // The save follows the time left, which is what a relaunch resumes from.
        assertEquals(58, harness.game.saveData.dungeonInterruptedDataTime);
    }

    /**
     * When the time runs out the mob goes and the loss dialog comes; closing it ends the
     * dungeon and brings back the main location.
     */
    @Test
    public void theTimeRunningOutLosesTheRun() throws Exception {
        start(true);
        enterDungeon();
        // With 2 seconds left, 2.5 s of running lets the time run out.
        harness.onGameThread(() -> stage.dungeonTimeLeft = 2);
        harness.run(2.5f);

        assertTrue(stage.failedDialog.visible);
        assertNull(stage.currentMob);
        assertTrue(events().contains("EVENT_DUNGEON_LOSE"));

        touch(stage.failedDialog.closeButton.getItem());
        harness.run(0.5f);
        assertBackOnTheMainLocation();
        // A lost run leaves the dungeon level at 1 and adds no trophy.
        assertEquals(1, harness.game.saveData.dungeonLvl);
        assertTrue(harness.game.saveData.userTrophies.isEmpty());
    }

    /**
     * The exit button of the running dungeon asks first and holds the time; resume goes
     * on, exit ends the run and brings back the main location.
     */
    @Test
    public void leavingEarlyAsksFirstAndEndsTheRun() throws Exception {
        start(true);
        enterDungeon();
        openDungeonTab();
        CompositeItem exit = panel().getCompositeById("activeDungeon").getCompositeById("exitBtn");

        touch(exit);
        assertTrue(stage.forcedExitDialog.visible);
        assertEquals("Your key will be used up.", harness.text(stage.forcedExitDialog.getItem(), "text"));
        int held = stage.dungeonTimeLeft;
        harness.run(1.5f);
        // The timer does not move while the dialog is open.
        assertEquals(held, stage.dungeonTimeLeft);

        touch(stage.forcedExitDialog.getItem().getCompositeById("resumeBtn"));
        assertFalse(stage.forcedExitDialog.visible);
        harness.run(1.5f);
        // After resume, 1.5 s of running brings the timer below the held value.
        assertTrue(stage.dungeonTimeLeft < held);
        assertTrue(stage.dungeonMode);

        touch(exit);
        touch(stage.forcedExitDialog.getItem().getCompositeById("exitBtn"));
        harness.run(0.5f);
        assertFalse(stage.forcedExitDialog.visible);
        assertBackOnTheMainLocation();
        // Once the run is over, the running dungeon's exit button can no longer be tapped.
        assertFalse(harness.onGameThread(() -> tappable(exit)));
        assertFalse(harness.game.saveData.dungeonKey);
        assertTrue(events().contains("EVENT_DUNGEON_FORCE_EXIT"));
    }

    /** Dungeons open at level 41, or at any level after an ascension. */
    @Test
    public void theDungeonOpensAtLevel41OrAfterAnAscension() throws Exception {
        // start(false) leaves the player at level 1, so the dungeon is locked.
        start(false);
        CompositeItem locked = panel().getCompositeById("lockedDungeon");
        openDungeonTab();
        assertTrue(stage.tabsController.extraTab.dungeonLocked);
        assertTrue(harness.onGameThread(() -> tappable(locked)));
        // the lock keeps one listener however often the tab is opened
        reopenDungeonTab();
        assertEquals(1, (int) harness.onGameThread(() -> locked.getListeners().size));

        harness.onGameThread(() -> harness.game.saveData.ascension = 1);
        reopenDungeonTab();
        assertFalse(stage.tabsController.extraTab.dungeonLocked);
        assertFalse(harness.onGameThread(() -> tappable(locked)));

        harness.onGameThread(() -> {
            harness.game.saveData.ascension = 0;
            // Thirty-nine advances take level 1 to 40, which is still locked; the single advance
            // below reaches 41 and unlocks it.
            for (int level = 1; level < 40; level++) stage.gameState.advanceLocation();
            return null;
        });
        reopenDungeonTab();
        assertTrue(stage.tabsController.extraTab.dungeonLocked);
        harness.onGameThread(() -> { stage.gameState.advanceLocation(); return null; });
        reopenDungeonTab();
        assertFalse(stage.tabsController.extraTab.dungeonLocked);
    }

    /** A run cut off by leaving the game goes on at the next launch with its time and kills. */
    @Test
    public void aRunCutOffGoesOnAtTheNextLaunch() throws Exception {
        start(true);
        enterDungeon();
        killTheMob();
        harness.run(1.2f);
        // The directory is kept so the next launch reads the same save.
        String preferences = harness.preferencesDirectory;
        harness.exit();
        int left = harness.game.saveData.dungeonInterruptedDataTime;
        // One kill and 1.2 s have passed, so less than the starting 60 seconds remain.
        assertTrue(left < 60);

        harness = new GameHarness(preferences);
        stage = harness.awaitStage();
        harness.tap(stage.menuItem);
        assertTrue(waitFor(() -> stage.dungeonMode && stage.currentMob != null));
        assertEquals(left, stage.dungeonTimeLeft);
        // One mob was killed before the exit, so the run resumes at mob index 1.
        assertEquals(1, harness.game.saveData.dungeonInterruptedDataMobIndex);
    }

    void reopenDungeonTab() throws Exception {
        // Tapping the toggled extra button closes the tab, and openDungeonTab then finds it
        // untoggled and opens it again.
        touch(stage.tabsController.extraButton.getItem());
        openDungeonTab();
    }
}
