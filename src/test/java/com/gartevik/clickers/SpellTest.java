/*
 * Drives the spell panel of a new game with taps through GameHarness and reads the results on the
 * game thread. The three tabs filter the rows to three id sets, and the runic tab is enabled at
 * location level 10. Gold learns a basic spell, and a cast adds an indicator and its effect until
 * the spell's remaining time ends and its cooldown passes. saveData.spells[id] carries each
 * spell's state: -1 for unlearned, 0 for ready, otherwise a value the cooldown test sets to a time
 * in seconds. The test also checks runic costs, scrolls counted in extraSpellsCount, the
 * five-spell limit, and spells 5 and 7 against their rules.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.TimeUtils;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.game.ScrollableGroup;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.gartevik.clickers.ui.SpellRowScript;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.After;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The spell panel: its three lists, learning, casting, runic spells and scrolls. */
public class SpellTest {
    private GameHarness harness;
    private GameStage stage;

    @After
    public void stop() throws InterruptedException {
        if (harness != null) harness.exit();
    }

    @Test
    public void theTabsSwitchTheListAndRunicSpellsWaitForLevelTen() throws Exception {
        start();
        openSpells();
        // rowIds sorts its list, so the check ignores the order of the rows on screen.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 6), rowIds());
        CompositeItem runicTab = spellTab("runicSpellTabBtn");
        // A new player is below location level 10, so the runic tab cannot be touched.
        assertFalse(harness.onGameThread(runicTab::isTouchable));

        harness.tap(spellTab("extraSpellTabBtn"));
        assertEquals(Arrays.asList(18, 19, 20, 21), rowIds());
        assertTrue(stage.tabsController.abilitiesTab.extraTab.isToggled());
        assertFalse(stage.tabsController.abilitiesTab.basicTab.isToggled());

        harness.onGameThread(() -> harness.game.saveData.locationLevel = 10);
        // One frame lets the panel apply the new level to the tab.
        harness.run(0.2f);
        assertTrue(harness.onGameThread(runicTab::isTouchable));
        harness.tap(runicTab);
        assertEquals(Arrays.asList(5, 7, 8, 9, 10, 11, 12, 13, 14, 15), rowIds());
        assertTrue(stage.tabsController.abilitiesTab.runicTab.isToggled());
        assertFalse(stage.tabsController.abilitiesTab.extraTab.isToggled());

        harness.tap(spellTab("basicSpellTabBtn"));
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 6), rowIds());

        // a row scrolled up past the list's top is hidden there and takes no touch
        ScrollableGroup list = stage.tabsController.abilitiesTab.scrollList;
        // The list must sit above the stage's bottom, so there is room for a point above its top.
        assertTrue(harness.onGameThread(() -> list.getY() > 0));
        CompositeItem buy = harness.spellRow(0).getCompositeById("buyBtn");
        Actor hit = harness.onGameThread(() -> {
            // The point lies halfway into the gap above the list; with y 40 and height 300 it is
            // at local y 320, 20 above the top edge.
            Vector2 top = list.localToStageCoordinates(new Vector2(0, list.getHeight() + list.getY() / 2));
            Vector2 middle = buy.localToStageCoordinates(new Vector2(buy.getWidth() / 2, buy.getHeight() / 2));
            // The scroll shifts by the distance between that point and the button's middle, moving
            // the button's middle to that height.
            list.setScrollY(list.getScrollY() + top.y - middle.y);
            return stage.hit(middle.x, top.y, true);
        });
        // The hit may be null or an actor outside the list, and the message names it if the check
        // fails.
        assertFalse(String.valueOf(hit), hit != null && hit.isDescendantOf(list));
    }

    @Test
    public void goldLearnsABasicSpell() throws Exception {
        start();
        openSpells();
        CompositeItem buy = harness.spellRow(0).getCompositeById("buyBtn");
        // Without enough gold the tap leaves the spell unlearned at -1.
        harness.tap(buy);
        assertEquals(-1, harness.game.saveData.spells[0]);

        // 150 gold leaves 50 after the purchase, so learning spell 0 costs 100.
        harness.giveGold(new BigDecimal(150));
        harness.tap(buy);
        assertEquals(0, harness.game.saveData.spells[0]);
        // compareTo is used so that the scale of the gold value does not matter.
        assertEquals(0, new BigDecimal(50).compareTo(harness.onGameThread(() -> stage.gameState.getGold())));
        assertFalse(buy.isVisible());
        assertTrue(harness.spellRow(0).getCompositeById("useBtn").isVisible());
    }

    @Test
    public void aCastSpellShowsItsIndicatorWorksForItsDurationAndCoolsDown() throws Exception {
        start();
        // 0 marks spell 4 as learned and ready, skipping the purchase.
        harness.onGameThread(() -> harness.game.saveData.spells[4] = 0L);
        openSpells();
        CompositeItem use = harness.spellRow(4).getCompositeById("useBtn");
        CompositeItem indicators = stage.sceneLoader.getRoot().getCompositeById("abilityIndicators");
        assertEquals(1f, stage.gameState.getClickMultiplier(), 0.001f);

        harness.tap(use);
        // One frame applies the cast to the queue, the indicator and the multiplier.
        harness.run(0.2f);
        assertEquals(1, (int) harness.onGameThread(() -> stage.rageState.activeSpellCount()));
        assertEquals(2f, stage.gameState.getClickMultiplier(), 0.001f);
        assertEquals(1, (int) harness.onGameThread(() -> indicators.getChildren().size));
        assertTrue(harness.game.saveData.spells[4] > 0);
        assertFalse(harness.onGameThread(use::isTouchable));

        // The 30 seconds run out.
        harness.onGameThread(() -> { stage.rageState.spellQueue.getSpells().get(0).setRemaining(0.01f); return null; });
        // 0.8 s of frames lets the nearly spent time run out.
        harness.run(0.8f);
        assertEquals(0, (int) harness.onGameThread(() -> stage.rageState.activeSpellCount()));
        assertEquals(1f, stage.gameState.getClickMultiplier(), 0.001f);
        assertEquals(0, (int) harness.onGameThread(() -> indicators.getChildren().size));
        // The button stays untouchable after the effect ends, because the cooldown has started.
        assertFalse(harness.onGameThread(use::isTouchable));

        // The cooldown runs out.
        harness.onGameThread(() -> harness.game.saveData.spells[4] = TimeUtils.millis() / 1000L - 1201);
        // With the stored time 1201 s in the past, one frame finds the cooldown over and resets
        // the entry to 0.
        harness.run(0.2f);
        assertEquals(0, harness.game.saveData.spells[4]);
        assertTrue(harness.onGameThread(use::isTouchable));
    }

    @Test
    public void aRunicSpellCostsRunesAndWithoutThemTheRuneShopOpens() throws Exception {
        start();
        harness.onGameThread(() -> harness.game.saveData.locationLevel = 10);
        openSpells();
        harness.tap(spellTab("runicSpellTabBtn"));
        // A new player starts with 5 runes.
        assertEquals(5, stage.gameState.getRunes());

        harness.tap(harness.spellRow(8).getCompositeById("useBtn"));
        // Spell 8 costs one rune.
        assertEquals(4, stage.gameState.getRunes());
        assertEquals(Arrays.asList(8), harness.activeSpells());
        assertFalse(stage.runePurchaseDialog.visible);

        // Spell 15 costs more than the 4 runes left, so it is not cast, nothing is taken, and the
        // rune shop opens.
        harness.tap(harness.spellRow(15).getCompositeById("useBtn"));
        assertEquals(4, stage.gameState.getRunes());
        assertEquals(Arrays.asList(8), harness.activeSpells());
        assertTrue(stage.runePurchaseDialog.visible);
    }

    @Test
    public void aScrollCastsItsSpellAndWithNoneLeftTheAdventuresAreOffered() throws Exception {
        start();
        harness.onGameThread(() -> { stage.gameState.addExtraSpells(19, 1); return null; });
        openSpells();
        harness.tap(spellTab("extraSpellTabBtn"));
        harness.tap(harness.spellRow(19).getCompositeById("useBtn"));
        // Scroll counts are indexed by findExtraSpellIndex, not by the spell id.
        assertEquals(0, harness.game.saveData.extraSpellsCount[stage.gameState.findExtraSpellIndex(19)]);
        assertEquals(Arrays.asList(19), harness.activeSpells());
        assertEquals(2f, stage.gameState.getRewardMultiplier(), 0.001f);
        CompositeItem tabs = stage.sceneLoader.getRoot().getCompositeById("tabContent");
        // Using a scroll closes the spell panel.
        assertFalse(tabs.getCompositeById("abilitiesTab").isVisible());

        openSpells();
        assertTrue(tabs.getCompositeById("abilitiesTab").isVisible());
        harness.tap(spellTab("extraSpellTabBtn"));
        // With no scroll left, nothing is cast and the adventures dialog opens instead.
        harness.tap(harness.spellRow(19).getCompositeById("useBtn"));
        assertEquals(Arrays.asList(19), harness.activeSpells());
        assertTrue(stage.goToAdventuresDialog.visible);

        // Play switches the tabs to the extra tab and toggles its button.
        harness.tap(stage.goToAdventuresDialog.getItem().getCompositeById("playBtn"));
        assertFalse(stage.goToAdventuresDialog.visible);
        assertTrue(tabs.getCompositeById("extraTab").isVisible());
        assertFalse(tabs.getCompositeById("abilitiesTab").isVisible());
        assertTrue(stage.tabsController.extraButton.isToggled());
        assertFalse(stage.tabsController.abilitiesButton.isToggled());
    }

    /** A sixth spell is refused on every panel, and no runes go for the refusal. */
    @Test
    public void fiveActiveSpellsRefuseASixthWithoutTakingRunes() throws Exception {
        start();
        harness.onGameThread(() -> {
            harness.game.saveData.locationLevel = 10;
            // Spells 0 to 4 are made learned and ready, so five casts fill the limit without gold.
            for (int id = 0; id <= 4; id++) harness.game.saveData.spells[id] = 0;
            return null;
        });
        openSpells();
        for (int id = 0; id <= 4; id++) harness.tap(harness.spellRow(id).getCompositeById("useBtn"));
        assertEquals(5, harness.activeSpells().size());
        // The refusal text is formatted with the limit of 5, on the game thread where the
        // localizer runs.
        String refusal = harness.onGameThread(() -> LabelLocalizer.translateFormat("TEXT_DENY_SPELL_USE", 5));

        harness.tap(spellTab("runicSpellTabBtn"));
        harness.tap(harness.spellRow(8).getCompositeById("useBtn"));
        assertEquals(refusal, harness.infoMessage());
        // onResetRequest brings up the farming dialog, whose first item is a second way to cast a
        // runic spell.
        harness.onGameThread(() -> { stage.infoDialog.hide(); stage.onResetRequest(); return null; });
        harness.tap(stage.farmingTooLongDialog.getItem().getCompositeById("item1").getCompositeById("useBtn"));
        assertEquals(refusal, harness.infoMessage());

        assertEquals(5, harness.activeSpells().size());
        // Both refusals left the starting 5 runes untouched.
        assertEquals(5, stage.gameState.getRunes());
    }

    /**
     * The mirror waits for a first spell and casts the last one again (the exclusive spell only
     * while it could be cast); the exclusive spell waits for a spell in its cooldown and makes the
     * other spells ready again.
     */
    @Test
    public void theMirrorAndTheExclusiveSpellFollowTheirRules() throws Exception {
        start();
        harness.onGameThread(() -> harness.game.saveData.locationLevel = 10);
        // With the starting 5 runes, this makes 25.
        harness.onGameThread(() -> { stage.gameState.addRunes(20); return null; });
        openSpells();
        harness.tap(spellTab("runicSpellTabBtn"));
        String unusable = harness.translate("TEXT_UNUSABLE_SPELL");
        // Spell 5 has no earlier spell to repeat, so it is refused.
        harness.tap(harness.spellRow(5).getCompositeById("useBtn"));
        assertEquals(unusable, harness.infoMessage());
        harness.onGameThread(() -> { stage.infoDialog.hide(); return null; });
        // Spell 7 finds no spell in its cooldown, so it is refused too.
        harness.tap(harness.spellRow(7).getCompositeById("useBtn"));
        assertEquals(unusable, harness.infoMessage());
        harness.onGameThread(() -> { stage.infoDialog.hide(); return null; });
        // Neither refusal took runes.
        assertEquals(25, stage.gameState.getRunes());
        assertTrue(harness.activeSpells().isEmpty());

        harness.tap(harness.spellRow(8).getCompositeById("useBtn"));
        harness.tap(harness.spellRow(5).getCompositeById("useBtn"));
        harness.run(0.2f);
        // Spell 5 repeated spell 8, so 8 appears twice among the active spells.
        assertEquals(Arrays.asList(8, 8), harness.activeSpells());
        assertEquals(2f, stage.gameState.timeMultiplier, 0.001f);
        assertTrue(harness.game.saveData.spells[8] > 0);

        harness.tap(harness.spellRow(7).getCompositeById("useBtn"));
        harness.run(0.2f);
        // 25 runes less 1 for spell 8, 3 for spell 5 and 5 for spell 7 leaves 16.
        assertEquals(25 - 1 - 3 - 5, stage.gameState.getRunes());
        // Spell 7 cleared the cooldowns of spells 8 and 5 to ready (0) and keeps its own.
        assertEquals(0, harness.game.saveData.spells[8]);
        assertEquals(0, harness.game.saveData.spells[5]);
        assertNotEquals(0, harness.game.saveData.spells[7]);
        CompositeItem speedUse = harness.spellRow(8).getCompositeById("useBtn");
        assertTrue(harness.onGameThread(speedUse::isTouchable));

        // past its cooldown no spell was used lately, so the mirror of the exclusive spell waits
        harness.onGameThread(() -> harness.game.saveData.spells[7] -= stage.saveData.spells.get(7).cooldown);
        // Moving spell 7's stored time back by its cooldown ends that cooldown after one frame.
        harness.run(0.2f);
        harness.tap(harness.spellRow(5).getCompositeById("useBtn"));
        assertEquals(unusable, harness.infoMessage());
        // The refusal left the 16 runes as they were.
        assertEquals(25 - 1 - 3 - 5, stage.gameState.getRunes());
    }

    /** A new player's game, past the title. */
    private void start() throws Exception {
        harness = new GameHarness();
        stage = harness.startPlaying(1.5f);
    }

    private void openSpells() throws Exception {
        harness.tap(stage.tabsController.abilitiesButton.getItem());
    }

    private CompositeItem spellTab(String id) {
        // Walks the scene's composites by id from the root to the panel's tab buttons.
        return stage.sceneLoader.getRoot().getCompositeById("tabContent").getCompositeById("abilitiesTab")
                .getCompositeById("spellTabs").getCompositeById(id);
    }

    private List<Integer> rowIds() throws Exception {
        return harness.onGameThread(() -> {
            List<Integer> ids = new ArrayList<Integer>();
            for (SpellRowScript row : stage.tabsController.abilitiesTab.getSpellRows()) ids.add(row.getSpell().id);
            // A null comparator sorts the ids in natural order.
            ids.sort(null);
            return ids;
        });
    }
}
