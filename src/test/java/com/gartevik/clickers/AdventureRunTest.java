/*
 * Plays whole adventure runs through GameHarness, from the panel's buttons to the win dialog and
 * back. Each test calls start to get a playing game at main level 16, then edits an adventure's
 * save through onGameThread. It opens the card with play or with the trial button, fast-forwards
 * past INTRO, and checks stage and save fields. kill and hit bring mobs down with one tap after
 * setting health to 1, and @After exits the harness.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.gartevik.clickers.data.adventures.AdventureStateVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.After;
import org.junit.Test;

import java.math.BigDecimal;

/** An adventure run: trial and its cap, play, the levels against the timer, the win and leaving. */
public class AdventureRunTest {
    /** The island launch: clouds, the crew's lines, the island's rise (about 22 s of game time). */
    private static final float INTRO = 25f;

    private GameHarness harness;
    private GameStage stage;

    @After
    public void stop() throws InterruptedException {
        if (harness != null) harness.exit();
    }

    /**
     * The trial button starts a locked adventure at its level after the launch intro; the
     * level's timed mob gets its countdown; past level 6 a hit is undone and the lock dialog's
     * button opens the card to buy it.
     */
    @Test
    public void trialPlaysTheFreeLevelsAndItsCapOffersThePurchase() throws Exception {
        start(16);
        harness.onGameThread(() -> {
            // Level 6 with mobIndex 2 puts the trial on level 6's last mob, so a single kill
            // reaches level 7, past the trial's cap.
            save(0).locationLevel = 6;
            save(0).mobIndex = 2;
            harness.game.saveData.adventurePayMode[0] = false;
            stage.gameState.addRunes(harness.game.saveData.adventuresStats[0]);
            return null;
        });
        harness.touch(harness.rootItem("extraBtn"));
        harness.touch(harness.adventureRow(0));
        CompositeItem card = stage.adventuresDialog.getItem();
        harness.touch(harness.onGameThread(() -> card.getCompositeById("trialBtn")));
        harness.fastForward(1f);
        // One second after the trial tap the run has begun, but no mob exists until the launch
        // ends.
        assertTrue(stage.adventureMode);
        assertNull(stage.currentMob);

        harness.fastForward(INTRO);
        assertEquals("adv61", stage.currentAdventureLocation.data.graphicId);
        assertNotNull(stage.currentMob);
        harness.fastForward(3f);
        // Three seconds on, the level's last mob has its countdown running, and the trial has not
        // unlocked the adventure.
        assertTrue(stage.runicTimeLeft > 0);
        assertFalse(save(0).unlocked);

        kill();
        assertEquals(7, save(0).locationLevel);
        assertEquals("adv71", stage.currentAdventureLocation.data.graphicId);
        // On level 7 a tap must leave health equal to the maximum, so compareTo returns 0.
        hit();
        assertEquals(0, (int) harness.onGameThread(() -> stage.currentMob.getHealth().compareTo(stage.currentMob.getMaxHealth())));
        CompositeItem lock = harness.onGameThread(() -> {
            // The lock dialog is found by its item identifier among interactiveGroup's children;
            // if none is there, the test fails.
            for (Actor actor : stage.sceneLoader.getRoot().getCompositeById("interactiveGroup").getChildren()) {
                if (actor instanceof CompositeItem && "lockMobDialog".equals(((CompositeItem) actor).getDataVO().itemIdentifier)) return (CompositeItem) actor;
            }
            throw new AssertionError("no lock dialog");
        });
        assertEquals(harness.translate("TEXT_ADVENTURE_LOCK_DIALOG"), harness.onGameThread(() -> lock.getLabelById("text").getText().toString()));
        // Its ok button reopens the card, which now shows buy instead of trial.
        harness.touch(harness.onGameThread(() -> lock.getCompositeById("okBtn")));
        assertTrue(stage.adventuresDialog.visible);
        assertTrue(harness.onGameThread(() -> card.getCompositeById("buyBtn").isVisible()));
        assertFalse(harness.onGameThread(() -> card.getCompositeById("trialBtn").isVisible()));

        // bought, the adventure starts again on that level, and its mobs can be beaten
        harness.touch(harness.onGameThread(() -> card.getCompositeById("buyBtn")));
        assertTrue(save(0).unlocked);
        // Waits the same 7 s used after leaving an adventure, plus INTRO.
        harness.fastForward(7f + INTRO);
        assertEquals("adv71", stage.currentAdventureLocation.data.graphicId);
        harness.fastForward(3f);
        hit();
        // A compareTo result of -1 means the tap now lowers health below the maximum.
        assertEquals(-1, (int) harness.onGameThread(() -> stage.currentMob.getHealth().compareTo(stage.currentMob.getMaxHealth())));
    }

    /** A bought adventure's play button starts it on its own island. */
    @Test
    public void playStartsABoughtAdventure() throws Exception {
        start(16);
        harness.onGameThread(() -> { save(1).unlocked = true; return null; });
        play(1);
        // The card closes as soon as play is tapped.
        assertFalse(stage.adventures2Dialog.visible);

        harness.fastForward(INTRO);
        assertTrue(stage.adventureMode);
        assertEquals(1, stage.adventureIndex);
        assertEquals("adv81", stage.currentAdventureLocation.data.graphicId);
        assertNotNull(stage.currentMob);
        // The current mob's actor must be on the game's own stage.
        assertTrue(harness.onGameThread(() -> stage.currentMob.getActor().getStage() == stage));
    }

    /**
     * A level's mobs fall one by one, its timed mob last; when its time runs out it is
     * healed and its time starts again on the same level; beaten, the next level comes and is saved.
     */
    @Test
    public void levelsAreClearedAgainstTheTimer() throws Exception {
        start(16);
        harness.onGameThread(() -> { save(0).unlocked = true; return null; });
        play(0);
        harness.fastForward(INTRO);
        // Two kills clear mobs 0 and 1, which leaves the timed mob at index 2.
        kill();
        kill();
        assertEquals(2, save(0).mobIndex);
        harness.fastForward(3f);
        // timer is the mob's time limit from its data; a positive value means the mob is timed.
        int timer = harness.onGameThread(() -> stage.currentMob.getData().timer);
        assertTrue(timer > 0);

        // With health at 1 and no time left, the next frames must treat this as a timeout, not a
        // kill.
        harness.onGameThread(() -> {
            stage.currentMob.setHealth(BigDecimal.ONE);
            stage.runicTimeLeft = 0;
            return null;
        });
        harness.run(2.5f);
        // After 2.5 s the mob is back at full health and its countdown has restarted above half
        // its timer, while level 1 and index 2 stay saved.
        assertEquals(0, (int) harness.onGameThread(() -> stage.currentMob.getHealth().compareTo(stage.currentMob.getMaxHealth())));
        assertTrue(stage.runicTimeLeft > timer / 2);
        assertEquals(1, save(0).locationLevel);
        assertEquals(2, save(0).mobIndex);

        // Beaten now, the mob gives way to level 2, which is saved with mobIndex 0, and its
        // location and first mob are loaded.
        kill();
        assertEquals(2, save(0).locationLevel);
        assertEquals(0, save(0).mobIndex);
        assertEquals(2, stage.currentAdventureLocation.level);
        assertNotNull(stage.currentMob);
    }

    /**
     * The last level's last mob won gives the reward scrolls, a star (three at most) and
     * the win dialog; its button leads back to the main location, and the adventure starts over.
     */
    @Test
    public void winningGivesScrollsAndAStarUpToThree() throws Exception {
        start(16);
        // The reward spell's slot, its quantity and the current scroll count are read before the
        // win.
        int slot = harness.onGameThread(() -> stage.gameState.findExtraSpellIndex(stage.saveData.adventures.get(0).rewardSpellId));
        int quantity = stage.saveData.adventures.get(0).rewardSpellQuantity;
        int scrolls = harness.game.saveData.extraSpellsCount[slot];
        harness.onGameThread(() -> {
            save(0).unlocked = true;
            // passedTimes 2 with level 7 and index 2 means one kill wins for the third time,
            // reaching the three-star cap.
            save(0).passedTimes = 2;
            save(0).locationLevel = 7;
            save(0).mobIndex = 2;
            return null;
        });
        play(0);
        harness.fastForward(INTRO);
        kill();

        assertTrue(stage.adventuresWinDialog.visible);
        // passedTimes goes from 2 to 3, and the level is reset to 1 so the adventure starts over.
        assertEquals(3, save(0).passedTimes);
        assertEquals(1, save(0).locationLevel);
        assertEquals(scrolls + quantity, harness.game.saveData.extraSpellsCount[slot]);
        CompositeItem dialog = stage.adventuresWinDialog.getItem();
        // The win dialog's level text must equal the translated count of 7 levels.
        assertEquals(harness.onGameThread(() -> LabelLocalizer.translateFormat("TEXT_COUNT_LEVELS", "7")),
                harness.onGameThread(() -> dialog.getCompositeById("content").getLabelById("levelText").getText().toString()));
        harness.touch(harness.onGameThread(() -> dialog.getCompositeById("closeBtn")));
        harness.fastForward(7f);
        assertBackOnTheMainLocation();

        // the second adventure, won for the fourth time: still three stars, its own scrolls, its own dialog
        int slot2 = harness.onGameThread(() -> stage.gameState.findExtraSpellIndex(stage.saveData.adventures.get(1).rewardSpellId));
        int scrolls2 = harness.game.saveData.extraSpellsCount[slot2];
        // Already at three passes, a fourth win must keep passedTimes at 3.
        harness.onGameThread(() -> {
            save(1).unlocked = true;
            save(1).passedTimes = 3;
            save(1).locationLevel = 7;
            save(1).mobIndex = 2;
            return null;
        });
        play(1);
        harness.fastForward(INTRO);
        kill();
        // The second adventure uses adventures2WinDialog, not the first adventure's dialog.
        assertTrue(stage.adventures2WinDialog.visible);
        assertEquals(3, save(1).passedTimes);
        assertEquals(scrolls2 + stage.saveData.adventures.get(1).rewardSpellQuantity, harness.game.saveData.extraSpellsCount[slot2]);
        harness.touch(harness.onGameThread(() -> stage.adventures2WinDialog.getItem().getCompositeById("closeBtn")));
        harness.fastForward(7f);
        assertBackOnTheMainLocation();
    }

    /** During an adventure the panel's exit button brings the player back to the main location. */
    @Test
    public void exitLeavesTheAdventureForTheMainLocation() throws Exception {
        start(16);
        harness.onGameThread(() -> { save(1).unlocked = true; return null; });
        play(1);
        harness.fastForward(INTRO);
        harness.touch(harness.rootItem("extraBtn"));
        CompositeItem adventures = harness.onGameThread(() -> stage.tabsController.menuItem.getCompositeById("extraTab").getCompositeById("adventures"));
        // While a run is on, the panel's adventures entry shows its active layer.
        assertTrue(AdventureTest.layerShown(adventures, "active"));

        harness.touch(harness.onGameThread(() -> adventures.getCompositeById("activeAdventures").getCompositeById("exitBtn")));
        harness.fastForward(7f);

        assertBackOnTheMainLocation();
        // The extra tab button is left untoggled after the exit.
        assertFalse(stage.tabsController.extraButton.isToggled());
        harness.touch(harness.rootItem("extraBtn"));
        // Reopened, the panel no longer shows the active layer.
        assertFalse(AdventureTest.layerShown(adventures, "active"));
    }

    // ---------------------------------------------------------------------------------------

    /** Starts a game past the tutorial and the title, on that main level. */
    private void start(int level) throws Exception {
        harness = new GameHarness();
        stage = harness.startPlaying(true, 1f);
        harness.reachLevel(level);
    }

    /** Opens the adventure's card from the panel and taps play. */
    private void play(int index) throws Exception {
        harness.touch(harness.rootItem("extraBtn"));
        harness.touch(harness.adventureRow(index));
        // Index 0 uses adventuresDialog; every other index uses adventures2Dialog.
        CompositeItem card = (index == 0 ? stage.adventuresDialog : stage.adventures2Dialog).getItem();
        harness.touch(harness.onGameThread(() -> card.getCompositeById("playBtn")));
    }

    private void assertBackOnTheMainLocation() throws Exception {
        assertFalse(stage.adventureMode);
        assertNull(stage.currentAdventureLocation);
        // The current location's level must equal gameState's level, so leaving returns the player
        // to their main progress.
        assertEquals(stage.gameState.getLevel(), (int) harness.onGameThread(() -> stage.currentLocation.level));
        assertNotNull(stage.currentMob);
    }

    /** The mob (after its entrance) down to its last point of health, then one tap. */
    private void kill() throws Exception {
        // Three seconds on each side of the tap cover the mob's entrance and the next mob's
        // arrival.
        harness.fastForward(3f);
        harness.setHealth(1);
        hit();
        harness.fastForward(3f);
    }

    /** A tap on the play area. */
    private void hit() throws Exception {
        // A tap on interactiveGroup, the play area's root item, followed by 0.1 s so the tap is
        // processed.
        harness.tap(harness.rootItem("interactiveGroup"));
        harness.fastForward(0.1f);
    }

    /**
     * Save state of the adventure at that index, read from the game's saveData array.
     */
    private AdventureStateVO save(int index) {
        return harness.game.saveData.adventures[index];
    }
}
