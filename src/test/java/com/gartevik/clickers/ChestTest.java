/*
 * Drives a running game through GameHarness to check the purse (chest) and its boosters: taps open
 * dialogs, and the tests then read the stage's dialog flags, GameState values, saveData and the
 * harness billing. Every test calls start() first, which sets the harness and stage fields that
 * all helpers read, and stop() exits the harness after each test so the next one gets a fresh
 * game. openBooster taps the purse and then a slot id in the chest dialog. buyButton reads the buy
 * dialog's item, so it is only meaningful after a booster was opened. Values the game loop also
 * changes are read through harness.onGameThread.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.gartevik.clickers.data.SaveDataVO;
import com.gartevik.clickers.game.GameStage;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.After;
import org.junit.Test;

import java.math.BigDecimal;

/** The chest (purse), its boosters for gold, runes and money, and their ends. */
public class ChestTest {
    /**
     * Billing product ids. markBought makes the billing report a product as paid, and isOwned
     * tells whether a purchase was kept or consumed.
     */
    private static final String X5 = "com.gartevik.clickers.5x_purse_booster";
    private static final String INFINITE = "com.gartevik.clickers.infinite_purse_booster";

    private GameHarness harness;
    private GameStage stage;

    @After
    public void stop() throws InterruptedException {
        // Guarded because a test whose GameHarness constructor throws leaves harness null.
        if (harness != null) harness.exit();
    }

    /** A new player past the tutorials taps the title; the first mob comes. */
    private void start() throws Exception {
        harness = new GameHarness();
        stage = harness.startPlaying(true, 1f);
    }

    private CompositeItem purse() {
        // Looks the purse up by editor ids under the scene root on each call rather than caching
        // it.
        return stage.sceneLoader.getRoot().getCompositeById("goldContainer").getCompositeById("goldPurse");
    }

    private CompositeItem buyButton() {
        return stage.buyBoosterDialog.getItem().getCompositeById("buyBtn");
    }

    /** The purse opens the booster list; a tap on the slot opens that booster's buy dialog. */
    private void openBooster(String slot) throws Exception {
        harness.tap(purse());
        harness.tap(stage.chestDialog.getItem().getCompositeById(slot));
        // A short run lets the buy dialog settle before its button's touchable state and cost
        // label are read.
        harness.run(0.1f);
    }

    @Test
    public void theCharTabButtonAndThePurseOpenTheBoosterList() throws Exception {
        start();
        harness.tap(stage.tabsController.charButton.getItem());
        CompositeItem charTab = stage.sceneLoader.getRoot().getCompositeById("tabContent").getCompositeById("charTab");
        harness.tap(charTab.getCompositeById("openChestBtn"));

        // A fresh game has no booster, so the multiplier label reads 1.
        assertTrue(stage.chestDialog.visible);
        assertEquals("1", harness.text(stage.chestDialog.getItem(), "boosterX"));
        assertEquals("No booster is active.", harness.text(stage.chestDialog.getItem(), "boosterTimeLbl"));

        harness.tap(stage.chestDialog.getItem().getCompositeById("closeBtn"));
        assertFalse(stage.chestDialog.visible);
        // The purse is the second way in. With a plain chest it opens the booster list, not the
        // infinite-chest dialog.
        harness.tap(purse());
        assertTrue(stage.chestDialog.visible);
        assertFalse(stage.infiniteChestDialog.visible);
    }

    @Test
    public void aGoldBoosterIsBoughtOnceTheGoldSufficesAndRunsOnItsTimer() throws Exception {
        start();
        openBooster("booster1");
        // The gold booster's price equals the current purse size. A new game cannot pay it, so the
        // button starts disabled; the 100 gold given next must cover it.
        BigDecimal price = harness.onGameThread(() -> stage.gameState.getPurse());
        assertEquals(price.toString(), harness.text(buyButton(), "cost"));
        assertEquals(Touchable.disabled, buyButton().getTouchable());

        harness.giveGold(new BigDecimal(100));
        harness.run(0.1f);
        assertEquals(Touchable.enabled, buyButton().getTouchable());
        harness.tap(buyButton());

        assertFalse(stage.buyBoosterDialog.visible);
        // Slot booster1 is stored as purseBooster 0 and doubles the capacity. With a purse size p,
        // the capacity becomes 2p and the bank keeps 100 - p.
        assertEquals(0, harness.game.saveData.purseBooster);
        assertEquals(0, new BigDecimal(100).subtract(price).compareTo(stage.gameState.getGold()));
        assertEquals(0, price.multiply(new BigDecimal(2)).compareTo(stage.gameState.getPurseCapacity()));
        long remaining = harness.onGameThread(() -> stage.gameState.getPurseBoosterRemaining());
        // The timer counts down from 1800 seconds. The window allows for the time already run
        // since the tap.
        assertTrue(remaining > 1790 && remaining <= 1800);
        assertTrue(stage.gameState.running);

        // the list shows it; its slot now only says so
        harness.tap(purse());
        // x2 is booster1's doubled capacity. Tapping the running booster's slot shows an info
        // dialog instead of a second buy dialog.
        assertEquals("2", harness.text(stage.chestDialog.getItem(), "boosterX"));
        harness.tap(stage.chestDialog.getItem().getCompositeById("booster1"));
        assertTrue(stage.infoDialog.visible);
        assertFalse(stage.buyBoosterDialog.visible);
    }

    @Test
    public void aRuneBoosterSpendsTheRunesAndWithoutThemTheRuneShopOpens() throws Exception {
        start();
        openBooster("booster2");
        // A rune slot shows the rune button and hides the gold buy button.
        CompositeItem runic = stage.buyBoosterDialog.getItem().getCompositeById("runicBuyBtn");
        assertTrue(runic.isVisible());
        assertFalse(buyButton().isVisible());
        assertEquals("5 runes", harness.text(runic, "cost"));
        // The start leaves exactly the 5 runes this costs, so none remain afterwards. booster2 is
        // stored as 1 and triples the capacity.
        harness.tap(runic);

        assertEquals(0, stage.gameState.getRunes());
        assertEquals(1, harness.game.saveData.purseBooster);
        assertEquals(0, stage.gameState.getPurse().multiply(new BigDecimal(3)).compareTo(stage.gameState.getPurseCapacity()));
        assertFalse(stage.buyBoosterDialog.visible);

        // With no runes left, a second rune booster cannot be paid. The rune shop opens, and both
        // the active booster and the rune count stay as they were.
        openBooster("booster3");
        harness.tap(runic);
        assertTrue(stage.runePurchaseDialog.visible);
        assertFalse(stage.buyBoosterDialog.visible);
        assertEquals(1, harness.game.saveData.purseBooster);
        assertEquals(0, stage.gameState.getRunes());
    }

    @Test
    public void theFiveTimesBoosterIsGrantedOnlyWhenPaidAndThenConsumed() throws Exception {
        start();
        openBooster("booster4");
        // booster4 is a store purchase priced in USD. The harness billing has not marked it
        // bought, so the first tap grants nothing.
        assertEquals("0.99 USD", harness.text(buyButton(), "cost"));
        harness.tap(buyButton());

        // the store answers unpaid: nothing is granted and the player is told
        assertEquals(-1, harness.game.saveData.purseBooster);
        assertTrue(stage.infoDialog.visible);
        // No listener is left registered on the billing once the purchase has been answered.
        assertEquals(0, harness.game.billing.getListenerCount());
        harness.tap(stage.infoDialog.getItem().getCompositeById("closeBtn"));

        // After markBought the purchase succeeds: booster4 is stored as 3 and multiplies the
        // capacity by 5. The product is consumed, so isOwned turns false.
        harness.game.billing.markBought(X5);
        openBooster("booster4");
        harness.tap(buyButton());

        assertEquals(3, harness.game.saveData.purseBooster);
        assertEquals(0, stage.gameState.getPurse().multiply(new BigDecimal(5)).compareTo(stage.gameState.getPurseCapacity()));
        assertFalse(stage.buyBoosterDialog.visible);
        assertFalse(stage.infoDialog.visible);
        assertFalse(harness.game.billing.isOwned(X5));
    }

    @Test
    public void theInfiniteChestIsKeptAndTheChestThenTakesAllGold() throws Exception {
        start();
        // Marked paid before buying. Unlike the x5 booster it stays owned, and the flag is written
        // both to saveData and to the save store under save_data_vo.
        harness.game.billing.markBought(INFINITE);
        openBooster("boosterInfinite");
        assertEquals("4.99 USD", harness.text(buyButton(), "cost"));
        harness.tap(buyButton());

        assertTrue(harness.game.saveData.isChestInfinite);
        assertTrue(harness.game.billing.isOwned(INFINITE));
        assertTrue(harness.onGameThread(() -> harness.game.saveStore.get(SaveDataVO.class, "save_data_vo").isChestInfinite));
        // depositPurse returns the amount it took. With an infinite chest that is the whole 1000
        // offered.
        BigDecimal taken = harness.onGameThread(() -> stage.gameState.depositPurse(new BigDecimal(1000)));
        assertEquals(0, new BigDecimal(1000).compareTo(taken));

        // The purse now opens the infinite-chest dialog instead of the booster list.
        harness.tap(purse());
        assertTrue(stage.infiniteChestDialog.visible);
        assertFalse(stage.chestDialog.visible);
    }

    @Test
    public void whenABoosterRunsOutThePurseAboveItsSizeGoesToTheBank() throws Exception {
        start();
        harness.giveGold(new BigDecimal(100));
        openBooster("booster1");
        harness.tap(buyButton());
        BigDecimal base = stage.gameState.getPurse();
        BigDecimal bank = stage.gameState.getGold();
        // Runs on the game thread because GameState and saveData are also changed by the game
        // loop.
        harness.onGameThread(() -> {
            // kills filled the purse past its normal size, and the half hour went by
            stage.gameState.depositPurse(base.add(new BigDecimal(25)));
            // Shifting the stored start time back by 1800 seconds is enough for the game to end
            // the booster on its next frames.
            harness.game.saveData.purseBoosterUseTime -= 1800;
            return null;
        });
        // 1.5 seconds of frames give the game time to act on the expiry.
        harness.run(1.5f);

        assertEquals(-1, harness.game.saveData.purseBooster);
        assertFalse(stage.gameState.running);
        // The purse is cut back to the base size and the 25 above it go to the bank. For example,
        // a base of 10 and a bank of 90 end as a purse of 10 and a bank of 115.
        assertEquals(0, base.compareTo(stage.gameState.getPurseGold()));
        assertEquals(0, bank.add(new BigDecimal(25)).compareTo(stage.gameState.getGold()));
        // the save says so too
        assertEquals(0, base.compareTo(new BigDecimal(harness.game.saveData.purse)));
        assertEquals(0, bank.add(new BigDecimal(25)).compareTo(new BigDecimal(harness.game.saveData.gold)));
        // The label reads "purse / capacity", and both are now the base size.
        assertEquals(base + " / " + base, harness.text(stage.sceneLoader.getRoot().getCompositeById("goldContainer"), "purseLbl"));
    }

    @Test
    public void aKillThatFindsTheChestFullOffersTheBoosterList() throws Exception {
        start();
        // Fills the purse to capacity so the next kill finds no room.
        harness.onGameThread(() -> stage.gameState.depositPurse(stage.gameState.getPurseCapacity()));
        CompositeItem playArea = stage.sceneLoader.getRoot().getCompositeById("interactiveGroup");
        // Taps until the dialog appears. The cap of 100 rounds makes a mob that never dies fail
        // the assertion instead of hanging the test.
        for (int i = 0; i < 100 && !stage.fullChestDialog.visible; i++) {
            harness.tap(playArea);
            harness.run(0.05f);
        }
        assertTrue(stage.fullChestDialog.visible);

        // The full-chest dialog's upgrade button closes it and opens the booster list.
        harness.tap(stage.fullChestDialog.getItem().getCompositeById("upgradeBtn"));
        assertFalse(stage.fullChestDialog.visible);
        assertTrue(stage.chestDialog.visible);
    }
}
