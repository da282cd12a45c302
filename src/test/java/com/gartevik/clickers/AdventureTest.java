/*
 * Drives the adventures panel and its two cards through GameHarness. Each test starts a fresh game
 * at a chosen main level, edits save data or store state on the game thread, touches rows and
 * buttons, and then reads back dialog visibility, label text and layer flags. Every read or write
 * of scene or save state goes through harness.onGameThread, and every touch goes through
 * harness.touch. Adventure index 0 belongs to the first card (adventuresDialog) and index 1 to the
 * second (adventures2Dialog). The @After hook exits the harness, so no test sees another's game.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gartevik.clickers.data.adventures.AdventureStateVO;
import com.gartevik.clickers.dialogs.BaseActorScript;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

/** The adventures panel and its two cards: the rows, the card's modes, unlocking for runes or money. */
public class AdventureTest {
    /**
     * Store product ids. The billing object's markBought and isOwned, and the game's prices map,
     * are all keyed by these.
     */
    static final String ADVENTURE_1 = "com.gartevik.clickers.adventure_1";
    static final String ADVENTURE_2 = "com.gartevik.clickers.adventure_2";

    /**
     * Set by start and null before it, so stop only exits a harness that was actually created.
     */
    private GameHarness harness;
    private GameStage stage;

    @After
    public void stop() throws InterruptedException {
        // A test that fails before start leaves harness null, and this guard keeps the teardown
        // from throwing over the real failure.
        if (harness != null) harness.exit();
    }

    /**
     * Below level 16 the panel is locked; from 16 on it shows one row per adventure, with
     * a star per pass, the reward after three, and a lock until the adventure is bought.
     */
    @Test
    public void adventuresPanelOpensAtLevel16WithStarsLocksAndRewards() throws Exception {
        // Level 15 is one below the level the panel opens at, so the first look must find it
        // locked.
        start(15);
        harness.touch(harness.rootItem("extraBtn"));
        // The composite is kept across both phases. Its locked layer is read again after the level
        // rises and the tab is reopened.
        CompositeItem adventures = harness.onGameThread(() -> stage.tabsController.menuItem.getCompositeById("extraTab").getCompositeById("adventures"));
        assertTrue(stage.tabsController.extraTab.adventuresLocked);
        assertTrue(layerShown(adventures, "locked"));
        // The tab is closed before the save is edited and reopened afterwards, so the rows are
        // read as the later opening builds them.
        harness.touch(harness.rootItem("extraBtn"));

        // advanceLocation lifts the main level from 15 to 16. The first adventure gets three
        // passes and is bought, and the second gets one pass and stays locked, so the two rows
        // cover both sides of every check below.
        harness.onGameThread(() -> {
            stage.gameState.advanceLocation();
            save(0).passedTimes = 3;
            save(0).unlocked = true;
            save(1).passedTimes = 1;
            return null;
        });
        harness.touch(harness.rootItem("extraBtn"));

        assertFalse(stage.tabsController.extraTab.adventuresLocked);
        assertFalse(layerShown(adventures, "locked"));
        // There is one row per adventure, two here.
        assertEquals(2, (int) harness.onGameThread(() -> stage.tabsController.extraTab.getAdventureRows().size()));
        CompositeItem first = harness.adventureRow(0), second = harness.adventureRow(1);
        assertEquals(harness.translate("ADVENTURE_1"), harness.onGameThread(() -> first.getLabelById("name").getText().toString()));
        // stars lists the visibility of star1 to star3. Three passes light all three, and one pass
        // lights only the first.
        assertEquals("[true, true, true]", stars(first));
        assertTrue(layerShown(first, "reward"));
        assertFalse(layerShown(first, "lock"));
        assertEquals(harness.translate("ADVENTURE_2"), harness.onGameThread(() -> second.getLabelById("name").getText().toString()));
        assertEquals("[true, false, false]", stars(second));
        assertFalse(layerShown(second, "reward"));
        assertTrue(layerShown(second, "lock"));
    }

    /**
     * The first row opens the first card, the second row the second card; a locked
     * adventure offers buy and trial up to level 6 and only buy past it; a bought one offers play.
     */
    @Test
    public void adventureCardsOpenInTheModeTheAdventureIsIn() throws Exception {
        // Level 16 is the lowest at which the panel opens. Both adventures start locked.
        start(16);
        harness.touch(harness.rootItem("extraBtn"));

        harness.touch(harness.adventureRow(0));
        // The same card item is checked again after the dialog is reopened further down, so the
        // dialog keeps one composite across openings.
        CompositeItem card = stage.adventuresDialog.getItem();
        assertTrue(stage.adventuresDialog.visible);
        assertTrue(shown(card, "trialBtn") && shown(card, "buyBtn"));
        assertFalse(layerShown(card, "play"));
        // The level text is formatted with a count of 7. That is the first locationLevel at which
        // the trial offer is gone, as set below.
        assertEquals(harness.onGameThread(() -> LabelLocalizer.translateFormat("TEXT_COUNT_LEVELS", "7")),
                harness.onGameThread(() -> card.getCompositeById("content").getLabelById("levelText").getText().toString()));
        // With the default pay mode the first adventure is sold for money, and its cost label
        // shows this price with its currency.
        assertEquals("0.99 USD", cost(card));
        close(stage.adventuresDialog);

        // locationLevel 7 is past the trial limit of 6, so reopening the card leaves only buyBtn.
        harness.onGameThread(() -> { save(0).locationLevel = 7; return null; });
        harness.touch(harness.adventureRow(0));
        assertTrue(shown(card, "buyBtn"));
        assertFalse(shown(card, "trialBtn"));
        close(stage.adventuresDialog);

        // Only the second adventure is unlocked. This shows that row 1 opens adventures2Dialog and
        // not the first dialog, and that a bought adventure shows the play layer.
        harness.onGameThread(() -> { save(1).unlocked = true; return null; });
        harness.touch(harness.adventureRow(1));
        CompositeItem card2 = stage.adventures2Dialog.getItem();
        assertTrue(stage.adventures2Dialog.visible);
        assertFalse(stage.adventuresDialog.visible);
        assertTrue(layerShown(card2, "play"));
        assertFalse(shown(card2, "buyBtn") || shown(card2, "trialBtn"));
        // The play button must also accept touches, not just be visible.
        assertTrue(harness.onGameThread(() -> GameHarness.tappable(card2.getCompositeById("playBtn"))));
    }

    /**
     * Where the adventure is sold for runes, the card's buy button takes its rune price,
     * unlocks that adventure (not the other) and starts it; short of runes the rune shop opens.
     */
    @Test
    public void runesUnlockTheAdventureAndStartIt() throws Exception {
        start(16);
        // A false pay mode sells the adventure at this index for runes. The flag is kept per
        // adventure.
        harness.onGameThread(() -> { harness.game.saveData.adventurePayMode[0] = false; return null; });
        // adventuresStats[0] is the rune price the card is expected to show. It is read before any
        // purchase.
        int price = harness.game.saveData.adventuresStats[0];
        harness.touch(harness.rootItem("extraBtn"));
        harness.touch(harness.adventureRow(0));
        CompositeItem card = stage.adventuresDialog.getItem();
        assertTrue(layerShown(harness.onGameThread(() -> card.getCompositeById("buyBtn")), "rune"));
        assertEquals("" + price, cost(card));

        // The new game is short of the price, so buy opens the rune shop and leaves the adventure
        // locked.
        harness.touch(harness.onGameThread(() -> card.getCompositeById("buyBtn")));
        assertTrue(stage.runePurchaseDialog.visible);
        assertFalse(save(0).unlocked);
        close(stage.runePurchaseDialog);

        // Adding exactly the price makes the balance enough whatever was held before. runes is
        // read afterwards as the base for the expected balance.
        harness.onGameThread(() -> { stage.gameState.addRunes(price); return null; });
        int runes = stage.gameState.getRunes();
        harness.touch(harness.adventureRow(0));
        harness.touch(harness.onGameThread(() -> card.getCompositeById("buyBtn")));

        // The price is taken once. For example, holding 5 runes and paying 5 leaves 0.
        assertEquals(runes - price, stage.gameState.getRunes());
        assertTrue(save(0).unlocked);
        assertFalse(save(1).unlocked);
        assertFalse(stage.adventuresDialog.visible);
        // The card closes at once but the adventure starts later. 0.8 s of game time lets it begin
        // before adventureMode and adventureIndex are read.
        harness.run(0.8f);
        assertTrue(stage.adventureMode);
        assertEquals(0, stage.adventureIndex);
    }

    /**
     * Each card buys its own adventure through the store; an unpaid purchase unlocks
     * nothing and says so; a paid one unlocks that adventure only, keeps the product, and the
     * card then offers play.
     */
    @Test
    public void buyingAnAdventureUnlocksThatAdventureOnly() throws Exception {
        start(16);
        // Prices have to be in place before the first buy touch, since the purchase path reads
        // them.
        knownPrices();
        harness.touch(harness.rootItem("extraBtn"));
        harness.touch(harness.adventureRow(0));
        CompositeItem card = stage.adventuresDialog.getItem();
        assertTrue(layerShown(harness.onGameThread(() -> card.getCompositeById("buyBtn")), "money"));
        // Nothing is marked bought yet, so the purchase comes back unpaid and infoDialog replaces
        // the card.
        harness.touch(harness.onGameThread(() -> card.getCompositeById("buyBtn")));
        assertTrue(stage.infoDialog.visible);
        assertFalse(stage.adventuresDialog.visible);
        assertFalse(save(0).unlocked || save(1).unlocked);
        close(stage.infoDialog);

        // markBought makes the next purchase of this product succeed. The card stays open and
        // switches to play.
        harness.game.billing.markBought(ADVENTURE_1);
        harness.touch(harness.adventureRow(0));
        harness.touch(harness.onGameThread(() -> card.getCompositeById("buyBtn")));
        assertTrue(save(0).unlocked);
        assertFalse(save(1).unlocked);
        // The product stays owned after the unlock rather than being consumed.
        assertTrue(harness.game.billing.isOwned(ADVENTURE_1));
        assertTrue(stage.adventuresDialog.visible);
        assertTrue(layerShown(card, "play"));
        close(stage.adventuresDialog);

        harness.touch(harness.adventureRow(1));
        CompositeItem card2 = stage.adventures2Dialog.getItem();
        assertTrue(layerShown(harness.onGameThread(() -> card2.getCompositeById("buyBtn")), "money"));
        harness.touch(harness.onGameThread(() -> card2.getCompositeById("buyBtn")));
        assertTrue(stage.infoDialog.visible);
        assertFalse(save(1).unlocked);
        close(stage.infoDialog);

        // The same sequence is repeated for the second card, which must unlock index 1 through its
        // own product id.
        harness.game.billing.markBought(ADVENTURE_2);
        harness.touch(harness.adventureRow(1));
        harness.touch(harness.onGameThread(() -> card2.getCompositeById("buyBtn")));
        assertTrue(save(1).unlocked);
        assertTrue(harness.game.billing.isOwned(ADVENTURE_2));
        assertTrue(stage.adventures2Dialog.visible);
        assertTrue(layerShown(card2, "play"));
    }

    // ---------------------------------------------------------------------------------------

    /** Starts a game past the tutorial and the title, on that main level. */
    private void start(int level) throws Exception {
        // Each call builds a new harness. The true flag counts the tutorial prompts as seen.
        harness = new GameHarness();
        stage = harness.startPlaying(true, 1f);
        // Both the panel lock and the trial limit depend on this level.
        harness.reachLevel(level);
    }

    /**
     * The store's prices the purchase report reads, where the game has none yet for the
     * adventures (the price list is another issue's work).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void knownPrices() throws Exception {
        // prices is cast to a raw Map so Double values go in whatever its declared value type is.
        // putIfAbsent keeps any price the game already holds.
        harness.onGameThread(() -> {
            ((Map) harness.game.prices).putIfAbsent(ADVENTURE_1, 0.99);
            ((Map) harness.game.prices).putIfAbsent(ADVENTURE_2, 2.99);
            return null;
        });
    }

    /**
     * Returns the live save entry of the array, so assignments to it change the game's state
     * directly.
     */
    private AdventureStateVO save(int index) {
        return harness.game.saveData.adventures[index];
    }

    /**
     * Reads all three star images in one game-thread call and prints them, for example as "[true,
     * false, false]", which the tests compare as strings.
     */
    private String stars(CompositeItem row) throws Exception {
        return harness.onGameThread(() -> Arrays.toString(new boolean[]{row.getImageById("star1").isVisible(),
                row.getImageById("star2").isVisible(), row.getImageById("star3").isVisible()}));
    }

    /**
     * The cost label sits inside buyBtn, so it shows either the rune count or the money price,
     * depending on the pay mode.
     */
    private String cost(CompositeItem card) throws Exception {
        return harness.onGameThread(() -> card.getCompositeById("buyBtn").getLabelById("cost").getText().toString());
    }

    private boolean shown(CompositeItem card, String button) throws Exception {
        return harness.onGameThread(() -> card.getCompositeById(button).isVisible());
    }

    /**
     * Touches the dialog's closeBtn, runs 0.3 s of game time so the closing can finish, then fails
     * if the dialog is still visible.
     */
    private void close(BaseActorScript dialog) throws Exception {
        harness.touch(harness.onGameThread(() -> dialog.getItem().getCompositeById("closeBtn")));
        harness.run(0.3f);
        assertFalse(dialog.visible);
    }

    /** Whether the composite's layer is shown (the scene stand-in keeps layers as named flags). */
    @SuppressWarnings("unchecked")
    static boolean layerShown(CompositeItem item, String layer) throws Exception {
        // Reads the private layerVisibility map by reflection. A missing or null entry counts as
        // hidden, because only Boolean.TRUE passes.
        Field flags = CompositeItem.class.getDeclaredField("layerVisibility");
        flags.setAccessible(true);
        return Boolean.TRUE.equals(((Map<String, Boolean>) flags.get(item)).get(layer));
    }
}
