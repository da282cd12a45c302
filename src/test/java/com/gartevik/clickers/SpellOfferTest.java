/*
 * Covers two ways a spell is offered outside the panel's own buttons. The first is the rewarded-ad
 * button on spell row 6, steered by the AdBuddiz RewardedVideo switches showWillFail and
 * showWillSucceed. The second is the farming-too-long dialog, reached by pushing FarmingTimer's
 * elapsed field to just under ten minutes through reflection. Taps go through the harness, and
 * state is read on the game thread. A saveData.spells entry of -1 means not learned, and a
 * positive entry follows a cast.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gartevik.clickers.game.GameStage;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizRewardedVideoError;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;

/** Spells offered outside the panel's own buttons: for a rewarded ad, and to a stuck player. */
public class SpellOfferTest {
    private GameHarness harness;
    private GameStage stage;

    @After
    public void stop() throws InterruptedException {
        if (harness != null) harness.exit();
        // The switch is reset so a failing or succeeding ad does not carry into the next test.
        AdBuddiz.RewardedVideo.reset();
    }

    @Test
    public void aWatchedAdCastsTheSpellAndAFailedAdSaysSo() throws Exception {
        // The failure is set before launch, so it is in place from the first frame.
        AdBuddiz.RewardedVideo.showWillFail(AdBuddizRewardedVideoError.NOT_AVAILABLE);
        start();
        harness.tap(stage.tabsController.abilitiesButton.getItem());
        CompositeItem watch = harness.spellRow(6).getCompositeById("externalBtn");
        // The ad button is touchable while spell 6 is still unlearned (-1), so the ad path needs
        // no learning.
        assertTrue(harness.onGameThread(watch::isTouchable));

        harness.tap(watch);
        assertEquals(harness.translate("TEXT_ADBUDDIZ_NOT_AVAILABLE"), harness.infoMessage());
        assertEquals(0, (int) harness.onGameThread(() -> stage.rageState.activeSpellCount()));
        assertEquals(-1, harness.game.saveData.spells[6]);

        // The failure message is hidden by hand, so the next message read comes from the second
        // tap.
        harness.onGameThread(() -> { stage.infoDialog.hide(); return null; });
        AdBuddiz.RewardedVideo.showWillSucceed();
        harness.tap(watch);
        assertEquals(harness.translate("TEXT_ADBUDDIZ_COMPLETE"), harness.infoMessage());
        assertEquals(6, (int) harness.onGameThread(() -> stage.rageState.spellQueue.getSpells().get(0).vo.id));
        assertEquals(1.5f, stage.gameState.offlineMultiplier, 0.001f);
        assertTrue(harness.game.saveData.spells[6] > 0);
        // After one frame the button turns untouchable while the cast spell runs.
        harness.run(0.2f);
        assertFalse(harness.onGameThread(watch::isTouchable));
    }

    @Test
    public void tenMinutesOnTheTopLevelOfferTheFarmingSpellsAndTheRuneShop() throws Exception {
        start();
        harness.onGameThread(() -> { stage.gameState.addRunes(10); return null; });
        // elapsed is not reachable from this package, so reflection opens it; code in the game
        // package sets it directly.
        Field elapsed = GameStage.FarmingTimer.class.getDeclaredField("elapsed");
        elapsed.setAccessible(true);
        // 599.8 s is 0.2 s short of ten minutes, so the 0.5 s run crosses the limit.
        harness.onGameThread(() -> { elapsed.setFloat(stage.tooLongTimer, 599.8f); return null; });
        harness.run(0.5f);
        assertTrue(stage.farmingTooLongDialog.visible);

        CompositeItem dialog = stage.farmingTooLongDialog.getItem();
        harness.run(2.2f);
        // Items 1 to 3 cast spells 8, 10 and 11 in turn.
        for (int i = 1; i <= 3; i++) harness.tap(dialog.getCompositeById("item" + i).getCompositeById("useBtn"));
        for (int id : new int[]{8, 10, 11}) assertTrue("spell " + id, harness.game.saveData.spells[id] > 0);
        // The starting 5 runes plus the 10 added make 15, and the three casts take 1, 3 and 4 of
        // them.
        assertEquals(15 - 1 - 3 - 4, stage.gameState.getRunes());

        // The rune shop replaces the dialog, and closing the shop brings the dialog back.
        harness.tap(dialog.getCompositeById("moreRunesBtn"));
        assertFalse(stage.farmingTooLongDialog.visible);
        assertTrue(stage.runePurchaseDialog.visible);
        harness.tap(stage.runePurchaseDialog.getItem().getCompositeById("closeBtn"));
        assertFalse(stage.runePurchaseDialog.visible);
        assertTrue(stage.farmingTooLongDialog.visible);

        harness.tap(dialog.getCompositeById("noBtn"));
        assertFalse(stage.farmingTooLongDialog.visible);
        harness.run(0.2f);
        // Declining restarts the wait: a frame later the timer has not expired.
        assertFalse(stage.tooLongTimer.expired);
    }

    /** A new player's game, past the title. */
    private void start() throws Exception {
        harness = new GameHarness();
        stage = harness.startPlaying(1.5f);
    }
}
