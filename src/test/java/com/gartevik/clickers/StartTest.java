/*
 * Launches the game through GameHarness and checks the title menu, the launch counter,
 * interstitial ads on every third launch, and loading a save of version 10. relaunchWith changes
 * the save on the game thread, stores it under "save_data_vo", exits, and starts a new harness on
 * the same preferences directory. The next launch therefore loads that save and counts one more
 * launch.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gartevik.clickers.data.SaveDataVO;
import com.gartevik.clickers.desktop.DesktopServices;
import com.gartevik.clickers.game.GameStage;
import org.junit.After;
import org.junit.Test;

import java.util.function.Consumer;

public class StartTest {
    private GameHarness harness;

    @After
    public void stop() throws InterruptedException {
        if (harness != null) harness.exit();
    }

    @Test
    public void launchShowsTheTitleAndATapStartsTheFirstMob() throws Exception {
        harness = new GameHarness();
        GameStage stage = harness.awaitStage();
        // Before any tap the menu is up and no mob exists.
        assertTrue(harness.onGameThread(() -> stage.menuVisible && stage.currentMob == null));
        // A fresh save counts this first launch as 1.
        assertEquals(1, (int) harness.onGameThread(() -> harness.game.saveData.appLaunchTimes));

        harness.tap(stage.menuItem);
        // Two seconds of frames let the menu close and the first mob appear.
        harness.run(2f);

        assertFalse(harness.onGameThread(() -> stage.menuVisible));
        assertNotNull(harness.onGameThread(() -> stage.currentMob));
        // The mob's actor must be attached to this stage, not just created.
        assertTrue(harness.onGameThread(() -> stage.currentMob.getActor().getStage() == stage));
    }

    @Test
    public void everyThirdLaunchWithAdsOnAsksForAnInterstitial() throws Exception {
        harness = new GameHarness();
        harness.awaitStage();
        // The second launch, now with ads on, shows no interstitial.
        relaunchWith(save -> save.adEnabled = true);
        assertEquals(0, ((DesktopServices.Ads) harness.game.adController).shows);

        relaunchWith(save -> {});
        // The third launch loads and shows one interstitial.
        assertEquals(3, (int) harness.onGameThread(() -> harness.game.saveData.appLaunchTimes));
        assertEquals(1, ((DesktopServices.Ads) harness.game.adController).loads);
        assertEquals(1, ((DesktopServices.Ads) harness.game.adController).shows);
    }

    @Test
    public void aSaveOfVersion10KeepsItsScrollsOfEachExtraSpell() throws Exception {
        harness = new GameHarness();
        harness.awaitStage();
        int extraSpells = harness.onGameThread(() -> harness.game.gameConfig.getExtraSpells().size());
        relaunchWith(save -> {
            save.version = 10;
            // A version 10 save holds two scrolls in the last extra-spell slot.
            save.extraSpellsCount[extraSpells - 1] = 2;
        });
        int[] scrolls = harness.onGameThread(() -> harness.game.saveData.extraSpellsCount);
        // After loading, the array has one count per extra spell in the config, and the last slot
        // keeps its two scrolls.
        assertEquals(extraSpells, scrolls.length);
        assertEquals(2, scrolls[extraSpells - 1]);
    }

    /** Stores the save changed as given, and launches the game again on the same preferences. */
    private void relaunchWith(Consumer<SaveDataVO> change) throws Exception {
        harness.onGameThread(() -> {
            change.accept(harness.game.saveData);
            harness.game.saveStore.put("save_data_vo", harness.game.saveData, false);
            return null;
        });
        // The directory is read before exit, so the new harness reuses the same preferences.
        String preferences = harness.preferencesDirectory;
        harness.exit();
        harness = new GameHarness(preferences);
        harness.awaitStage();
    }
}
