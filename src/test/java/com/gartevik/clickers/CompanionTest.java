/*
 * Exercises the companions tab through GameHarness. Tests open it with companionsBtn, tap a row's
 * upgradeClickBtn or speedUpBtn, and compare saveData (companionLevels, heroHiring, runes,
 * companionSkillUnlock) and GameState totals with the numbers in gameConfig.companions. start
 * gives the gold. hired writes levels straight into the save and then recalculates the stats and
 * refreshes the tab so the rows match it. rowOf finds rows by companion id and must run on the
 * game thread, so most lookups are wrapped in onGameThread. Costs are checked against GameState's
 * spent-gold total.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gartevik.clickers.data.CompanionVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.ui.CompanionRowScript;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.After;
import org.junit.Test;

import java.math.BigDecimal;

/** The companions tab: hire, level up, speed up a hire, the companion card and its skills. */
public class CompanionTest {
    private GameHarness harness;
    private GameStage stage;

    @After
    public void stop() throws InterruptedException {
        if (harness != null) harness.exit();
    }

    /**
     * The first row's hire button spends the gold and starts the timed hire, saved as it
     * runs; when it ends the companion is level 1 and deals damage, and the next companion's row
     * comes.
     */
    @Test
    public void hireRunsItsTimeThenTheCompanionFights() throws Exception {
        start(100);
        harness.touch(harness.rootItem("companionsBtn"));
        CompanionVO first = harness.game.gameConfig.companions.get(0);
        harness.touch(harness.onGameThread(() -> rowOf(0).getCompositeById("upgradeClickBtn")));

        // The hire charges the companion's startingCost at once, but the level stays 0 until
        // hireTime has run.
        assertEquals(0, new BigDecimal(first.startingCost).compareTo(spent()));
        // Half the hireTime in, the progress bar has width and heroHiring holds a running value in
        // the save.
        harness.run(first.hireTime / 2f);
        CompositeItem hiring = row(0);
        assertTrue(harness.onGameThread(() -> hiring.getCompositeById("progressBar").getNinePatchById("progress").getWidth() > 0));
        assertTrue(harness.game.saveData.heroHiring[0] > 0);
        assertEquals(0, harness.game.saveData.companionLevels[0]);

        // The other half plus one second ends the hire: heroHiring returns to 0, the total damage
        // per second equals startingDps, and a second row appears for the next companion.
        harness.run(first.hireTime / 2f + 1f);
        assertEquals(1, harness.game.saveData.companionLevels[0]);
        assertEquals(0f, harness.game.saveData.heroHiring[0], 0f);
        assertEquals(0, new BigDecimal(first.startingDps).compareTo(harness.onGameThread(() -> stage.gameState.getTotalDps())));
        assertEquals(2, (int) harness.onGameThread(() -> stage.tabsController.companionTab.getRows().size()));
        CompositeItem hired = row(0);
        // The same button now reads as an upgrade instead of a hire.
        assertEquals(harness.translate("TEXT_UPGRADE"), harness.onGameThread(() ->
                hired.getCompositeById("upgradeClickBtn").getLabelById("text").getText().toString()));
    }

    /** The saved hire: a hire cut off by leaving the game resumes on the next launch and ends. */
    @Test
    public void aHireLeftRunningResumesOnTheNextLaunch() throws Exception {
        start(100);
        harness.touch(harness.rootItem("companionsBtn"));
        harness.touch(harness.onGameThread(() -> rowOf(0).getCompositeById("upgradeClickBtn")));
        harness.run(1f);
        // Keeps the preferences directory so that a new harness can start on the same save.
        String preferences = harness.preferencesDirectory;
        harness.exit();

        // The new game opens on the title with the hire still in the save. It resumes once the
        // title is tapped and ends within one full hireTime.
        harness = new GameHarness(preferences);
        stage = harness.awaitStage();
        assertTrue(harness.game.saveData.heroHiring[0] > 0);
        harness.tap(stage.menuItem);
        harness.run(harness.game.gameConfig.companions.get(0).hireTime);
        assertEquals(1, harness.game.saveData.companionLevels[0]);
        assertTrue(harness.onGameThread(() -> stage.gameState.getTotalDps()).signum() > 0);
    }

    /** The same button on a hired companion raises its level and its damage at once. */
    @Test
    public void upgradeRaisesAHiredCompanionsLevelAndDps() throws Exception {
        start(1000);
        hired(1);
        harness.touch(harness.rootItem("companionsBtn"));
        CompanionVO first = harness.game.gameConfig.companions.get(0);
        BigDecimal dps = harness.onGameThread(() -> stage.gameState.getTotalDps());
        // Going from level 1 to 2 costs startingCost × costMultipliers[0] × costMultipliers[1].
        // For example, a start cost of 10 with multipliers 2 and 3 would cost 60.
        BigDecimal cost = new BigDecimal(first.startingCost).multiply(new BigDecimal(first.costMultipliers[0]))
                .multiply(new BigDecimal(first.costMultipliers[1]));

        harness.touch(harness.onGameThread(() -> rowOf(0).getCompositeById("upgradeClickBtn")));

        assertEquals(2, harness.game.saveData.companionLevels[0]);
        assertEquals(0, cost.compareTo(spent()));
        assertTrue(harness.onGameThread(() -> stage.gameState.getTotalDps()).compareTo(dps) > 0);
        CompositeItem row = row(0);
        // The label may carry text around the number, so only its digits are compared.
        assertEquals("2", harness.onGameThread(() -> row.getLabelById("lvlNum").getText().toString().replaceAll("\\D", "")));
    }

    /** A rune ends a hire at once, after the player confirms. */
    @Test
    public void speedUpSpendsARuneAndEndsTheHire() throws Exception {
        start(0);
        // Five hired companions make the sixth (index 5) available. Exactly its startingCost is
        // given so that its hire can begin.
        hired(5);
        CompanionVO sixth = harness.game.gameConfig.companions.get(5);
        harness.giveGold(new BigDecimal(sixth.startingCost));
        harness.touch(harness.rootItem("companionsBtn"));
        harness.touch(harness.onGameThread(() -> rowOf(5).getCompositeById("upgradeClickBtn")));
        // Runes are read after the hire has started, so only the speed-up's cost is measured.
        int runes = harness.game.saveData.runes;

        harness.touch(harness.onGameThread(() -> rowOf(5).getCompositeById("speedUpBtn")));
        CompositeItem confirm = stage.confirmDialog.getItem();
        assertTrue(stage.confirmDialog.visible);
        assertEquals(harness.translate("TEXT_SPEEDUP_CONFIRM_TEXT"), harness.onGameThread(() -> confirm.getLabelById("text").getText().toString()));
        harness.touch(harness.onGameThread(() -> confirm.getCompositeById("resumeBtn")));
        // A short run lets the confirmed action finish before the save is read.
        harness.run(0.3f);

        assertEquals(runes - 1, harness.game.saveData.runes);
        assertEquals(1, harness.game.saveData.companionLevels[5]);
        assertFalse(stage.confirmDialog.visible);
    }

    /** Without a rune the hire goes on and the rune shop opens. */
    @Test
    public void speedUpWithoutARuneOpensTheRuneShop() throws Exception {
        start(0);
        hired(5);
        harness.giveGold(new BigDecimal(harness.game.gameConfig.companions.get(5).startingCost));
        harness.onGameThread(() -> {
            // Spends every rune so the speed-up cannot be paid.
            stage.gameState.spendRunes(stage.gameState.getRunes());
            return null;
        });
        harness.touch(harness.rootItem("companionsBtn"));
        harness.touch(harness.onGameThread(() -> rowOf(5).getCompositeById("upgradeClickBtn")));
        harness.touch(harness.onGameThread(() -> rowOf(5).getCompositeById("speedUpBtn")));
        harness.touch(harness.onGameThread(() -> stage.confirmDialog.getItem().getCompositeById("resumeBtn")));
        harness.run(0.3f);

        // Without runes the confirm opens the rune shop, while the level stays 0 and the row keeps
        // hiring.
        assertTrue(stage.runePurchaseDialog.visible);
        assertEquals(0, harness.game.saveData.companionLevels[5]);
        assertTrue(harness.onGameThread(() -> stage.tabsController.companionTab.getRows().get(5).hiring));
    }

    /**
     * The companion's image opens its card; a skill whose level the companion has reached
     * is bought and raises its damage; a later skill stays hidden.
     */
    @Test
    public void companionCardBuysACompanionSkill() throws Exception {
        start(1000);
        CompanionVO first = harness.game.gameConfig.companions.get(0);
        hired(1);
        harness.onGameThread(() -> {
            // Sets the level to the first skill's lockLvl, the level at which that skill opens,
            // and refreshes the rows to match.
            harness.game.saveData.companionLevels[0] = first.skills.get(0).lockLvl;
            stage.tabsController.refreshCompanions();
            return null;
        });
        harness.touch(harness.rootItem("companionsBtn"));
        BigDecimal dps = harness.onGameThread(() -> stage.gameState.getTotalDps());

        harness.touch(harness.onGameThread(() -> rowOf(0).getImageById("img")));
        CompositeItem card = harness.dialog("heroInfoDialog");
        assertEquals(harness.translate("TEXT_COMPANION_NAME_1"), harness.onGameThread(() -> card.getLabelById("heroName").getText().toString()));
        // The second skill is out of reach at this level, so its buy button is not tappable.
        assertFalse(harness.onGameThread(() -> GameHarness.tappable(card.getCompositeById("skill1").getCompositeById("buyBtn"))));
        harness.touch(harness.onGameThread(() -> card.getCompositeById("skill0").getCompositeById("buyBtn")));

        assertTrue(harness.game.saveData.companionSkillUnlock[0][0]);
        assertFalse(harness.game.saveData.companionSkillUnlock[0][1]);
        // The skill's cost is the only gold spent, because hired wrote the level directly without
        // paying for a hire.
        assertEquals(0, new BigDecimal(first.skills.get(0).cost).compareTo(spent()));
        assertTrue(harness.onGameThread(() -> stage.gameState.getTotalDps()).compareTo(dps) > 0);

        // The row's skill icons open the same card.
        harness.touch(harness.onGameThread(() -> card.getCompositeById("closeBtn")));
        // A skill icon in the row, here skill2, opens the character card as well.
        harness.touch(harness.onGameThread(() -> rowOf(0).getCompositeById("skill2")));
        assertTrue(stage.characterInfoOpen);
    }

    // ---------------------------------------------------------------------------------------

    /** Starts the game past the tutorial, taps the title and gives the player that gold. */
    private void start(int gold) throws Exception {
        harness = new GameHarness();
        stage = harness.startPlaying(true, 1f);
        if (gold > 0) harness.giveGold(new BigDecimal(gold));
    }

    /** A save in which the first companions are hired (level 1) already. */
    private void hired(int companions) throws Exception {
        // Changes the save directly, so no gold is spent. The recalculation and refresh make
        // GameState and the rows follow the save.
        harness.onGameThread(() -> {
            for (int i = 0; i < companions; i++) harness.game.saveData.companionLevels[i] = 1;
            stage.gameState.recalculateStats();
            stage.tabsController.refreshCompanions();
            return null;
        });
    }

    /** Gold spent since the game started. */
    private BigDecimal spent() throws Exception {
        return harness.onGameThread(() -> stage.gameState.getSpentGold());
    }

    /** The "heroRow" item of the companion with that id in the companions tab. */
    private CompositeItem row(int id) throws Exception {
        return harness.onGameThread(() -> rowOf(id));
    }

    /** row(id), called on the game thread. */
    private CompositeItem rowOf(int id) {
        for (CompanionRowScript row : stage.tabsController.companionTab.getRows()) {
            // A row's item is the parent of its upgrade button's item. Rows are matched by
            // companion id, not by their position in the list.
            if (row.getCompanion().id == id) return (CompositeItem) row.upgradeButton.getItem().getParent();
        }
        // A missing row fails the test with the id it looked for.
        throw new AssertionError("no row for companion " + id);
    }
}
