/*
 * Drives a running game through GameHarness: each test starts play, taps scene items, lets game
 * time pass and then checks the game state, the labels on screen, the saved data and the store
 * stub's bookkeeping. The stub's markBought and markOwned decide, before the tap that reaches the
 * store, whether a purchase succeeds or what a restore returns. After every store flow the stub
 * must report zero listeners, so no purchase callback stays registered. The @After hook shuts the
 * harness down between tests.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gartevik.clickers.ads.SurveyRewardCallback;
import com.gartevik.clickers.data.SaveDataVO;
import com.gartevik.clickers.dialogs.RunePurchaseDialog;
import com.gartevik.clickers.game.GameScreen;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.Platform;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;

/** The rune shop, a rune pack bought from the store, and restoring purchases; the survey's rune. */
public class RuneShopTest {
    /**
     * Product ids as the store stub knows them: the test buys PACK2 and expects it to be unowned
     * afterwards, while INFINITE and ADVENTURE1 are marked owned for the restore tests.
     */
    private static final String PACK2 = "com.gartevik.clickers.rune_pack_2";
    private static final String INFINITE = "com.gartevik.clickers.infinite_purse_booster";
    private static final String ADVENTURE1 = "com.gartevik.clickers.adventure_1";

    private GameHarness harness;
    private GameStage stage;

    @After
    public void stop() throws InterruptedException {
        // JUnit builds a new instance for each test, so harness stays null only when the test
        // failed before start() assigned it.
        if (harness != null) harness.exit();
    }

    private void start() throws Exception {
        harness = new GameHarness();
        // The iOS test replaces this stage with the one built by its new GameScreen.
        stage = harness.startPlaying(1f);
    }

    private CompositeItem runeCounter() {
        return stage.sceneLoader.getRoot().getCompositeById("runeGroup");
    }

    private CompositeItem shop() {
        return stage.runePurchaseDialog.getItem();
    }

    @Test
    public void theRuneCounterOpensTheShopWithItsSixPacks() throws Exception {
        start();
        harness.tap(runeCounter());

        assertTrue(stage.runePurchaseDialog.visible);
        // Opened from the rune counter, the shop hides its video button.
        assertFalse(shop().getCompositeById("watchVideoBtn").isVisible());
        // Expected pack sizes in order: pack1 holds 10 runes and pack6 holds 1000, and each pack's
        // name label reads "<count> runes".
        int[] counts = {10, 25, 60, 150, 400, 1000};
        for (int i = 0; i < 6; i++) {
            assertEquals(counts[i] + " runes", shop().getCompositeById("pack" + (i + 1)).getLabelById("name").getText().toString());
        }
        harness.tap(shop().getCompositeById("closeBtn"));
        assertFalse(stage.runePurchaseDialog.visible);
    }

    @Test
    public void aCompletedSurveyWinsARune() throws Exception {
        start();
        // Pollfish reports from the phone's UI thread, not the game's
        new SurveyRewardCallback(harness.game).onComplete();
        // The reward arrives from another thread, so game time has to pass before it shows up: the
        // runes go from the starting 5 to 6.
        harness.run(1.5f);

        assertEquals(6, stage.gameState.getRunes());
        assertEquals("6", runeCounter().getLabelById("countLbl").getText().toString());
    }

    @Test
    public void aPaidRunePackAddsItsRunesAndIsConsumed() throws Exception {
        start();
        harness.tap(runeCounter());
        harness.tap(shop().getCompositeById("pack2"));

        // unpaid: no runes, the player is told, and the packs can be tapped again
        assertEquals(5, stage.gameState.getRunes());
        assertTrue(stage.infoDialog.visible);
        assertTrue(RunePurchaseDialog.purchaseEnabled);
        // A failed purchase must leave no store listener behind.
        assertEquals(0, harness.game.billing.getListenerCount());

        // From now on the stub lets PACK2 be bought, so the same taps now succeed.
        harness.game.billing.markBought(PACK2);
        harness.tap(runeCounter());
        harness.tap(shop().getCompositeById("pack2"));

        // The starting 5 runes plus pack2's 25 gives 30.
        assertEquals(30, stage.gameState.getRunes());
        assertEquals("30", runeCounter().getLabelById("countLbl").getText().toString());
        // The stored save is read on the game thread and must already show 30.
        assertEquals(30, (int) harness.onGameThread(() -> harness.game.saveStore.get(SaveDataVO.class, "save_data_vo").runes));
        // The pack is consumed, so it is no longer owned and can be bought again.
        assertFalse(harness.game.billing.isOwned(PACK2));
        assertTrue(RunePurchaseDialog.purchaseEnabled);
        assertEquals(0, harness.game.billing.getListenerCount());
    }

    @Test
    public void onAndroidTheSettingsOfferNoRestore() throws Exception {
        start();
        harness.game.billing.markOwned(INFINITE);
        harness.tap(stage.settingsBtn.getItem());
        assertTrue(stage.settingsDialog.visible);
        CompositeItem restore = stage.settingsDialog.getItem().getCompositeById("restoreBtn");
        // On Android the restore button has no listeners, so tapping it cannot grant the owned
        // INFINITE product.
        assertEquals(0, restore.getListeners().size);

        harness.tap(restore);
        assertFalse(harness.game.saveData.isChestInfinite);
        assertEquals(0, harness.game.billing.getListenerCount());
    }

    @Test
    public void onIosRestoreGrantsWhatTheStoreRestores() throws Exception {
        start();
        // the same player on iOS: the platform is read as the stage is built
        Field platform = ClickersGame.class.getDeclaredField("platform");
        platform.setAccessible(true);
        platform.set(harness.game, Platform.IOS);
        harness.onGameThread(() -> {
            harness.game.setScreen(new GameScreen(harness.game));
            return null;
        });
        // awaitStage returns the stage of the new screen, and later taps go to it.
        stage = harness.awaitStage();
        harness.game.billing.markOwned(INFINITE);
        harness.game.billing.markOwned(ADVENTURE1);

        harness.tap(stage.settingsBtn.getItem());
        CompositeItem restore = stage.settingsDialog.getItem().getCompositeById("restoreBtn");
        assertTrue(restore.isVisible());
        harness.tap(restore);

        assertFalse(stage.settingsDialog.visible);
        // Each restored product maps to one grant: INFINITE makes the chest infinite and
        // ADVENTURE1 unlocks the first adventure.
        assertTrue(harness.game.saveData.isChestInfinite);
        assertTrue(harness.game.saveData.adventures[0].unlocked);
        assertEquals(0, harness.game.billing.getListenerCount());
    }
}
