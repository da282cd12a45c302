/*
 * Plays the char tab, the tab menu and the first-run tutorial through GameHarness, reading results
 * from saveData, gameConfig and the stage on the game thread. start() launches a game with or
 * without the finished tutorial and with a given gold amount, and each test then taps scene items
 * by id and checks gold, levels, unlock flags and visibility. The helpers read the full gold, find
 * a tab panel, and locate the tutorial's copy of a button with its prompt label.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.clickers.analytics.AnalyticsDelegate;
import com.gartevik.clickers.desktop.DesktopServices;
import com.gartevik.clickers.game.GameStage;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import org.junit.After;
import org.junit.Test;

import java.math.BigDecimal;

/** The char tab (tap upgrade, hero skills), the tab menu and the first-run tutorial. */
public class ProgressionTest {
    private GameHarness harness;
    private GameStage stage;

    /**
     * Stops the game started by start(), if a test got that far.
     */
    @After
    public void stop() throws InterruptedException {
        if (harness != null) harness.exit();
    }

    /** The char tab's upgrade button buys the next tap level. */
    @Test
    public void upgradeButtonBuysTheNextTapLevel() throws Exception {
        start(true, 100);
        harness.touch(harness.rootItem("charBtn"));
        CompositeItem charTab = tab("charTab");
        BigDecimal damage = harness.onGameThread(() -> stage.gameState.getClickDamage());
        int level = harness.game.saveData.clickLevel;
        // clickDamageCost is indexed by the current level, so this is the price of the next level.
        String cost = harness.game.gameConfig.clickDamageCost[level];

        harness.touch(harness.onGameThread(() -> charTab.getCompositeById("upgradeClickBtn")));

        assertEquals(level + 1, harness.game.saveData.clickLevel);
        // With 100 gold and, say, a cost of 10, the player is left with 90 across wallet and
        // purse.
        assertEquals(new BigDecimal(100).subtract(new BigDecimal(cost)), gold());
        assertTrue(harness.onGameThread(() -> stage.gameState.getClickDamage()).compareTo(damage) > 0);
        // After the purchase the button's cost label shows the next price, clickDamageCost[level +
        // 1].
        assertEquals(harness.game.gameConfig.clickDamageCost[level + 1],
                harness.onGameThread(() -> charTab.getCompositeById("upgradeClickBtn").getLabelById("cost").getText().toString()));
    }

    /** The tap upgrade's limits: no buy without the gold; the button goes at the last level, and no buy past it. */
    @Test
    public void upgradeRefusedWithoutGoldAndHiddenAtTheLastLevel() throws Exception {
        start(true, 0);
        harness.touch(harness.rootItem("charBtn"));
        CompositeItem button = harness.onGameThread(() -> stage.tabsController.menuItem.getCompositeById("charTab").getCompositeById("upgradeClickBtn"));
        int level = harness.game.saveData.clickLevel;
        // With no gold the tap must leave the level unchanged.
        harness.touch(button);
        assertEquals(level, harness.game.saveData.clickLevel);

        int costs = harness.game.gameConfig.clickDamageCost.length;
        harness.onGameThread(() -> {
            // Starts three below the end of the cost table and gives plenty of gold: with 10
            // costs, level 7 buys up to 8, and the button then hides.
            harness.game.saveData.clickLevel = costs - 3;
            // refresh() makes the tab read the level that was just set directly in saveData.
            stage.tabsController.characterTab.refresh();
            stage.gameState.addGold(new BigDecimal("1e30"));
            return null;
        });
        harness.touch(button);
        assertEquals(costs - 2, harness.game.saveData.clickLevel);
        assertFalse(harness.onGameThread(() -> button.isVisible()));
        harness.onGameThread(() -> {
            // Calls the purchase directly to prove that the game state refuses it too, not only
            // the hidden button.
            stage.gameState.buyClickUpgrade();
            return null;
        });
        assertEquals(costs - 2, harness.game.saveData.clickLevel);
    }

    /**
     * The hero image opens the hero card; a skill whose level is reached is bought, the
     * next one is hidden until its level.
     */
    @Test
    public void heroCardBuysAPlayerSkill() throws Exception {
        start(true, 2000);
        harness.touch(harness.rootItem("charBtn"));
        CompositeItem charTab = tab("charTab");
        int lockLevel = harness.game.gameConfig.playerSkills.get(0).lockLvl;
        // Upgrades the tap until the first skill's lock level is reached, buying with the 2000
        // gold given at start.
        while (harness.game.saveData.clickLevel < lockLevel) {
            harness.touch(harness.onGameThread(() -> charTab.getCompositeById("upgradeClickBtn")));
        }
        BigDecimal damage = harness.onGameThread(() -> stage.gameState.getClickDamage());
        BigDecimal before = gold();

        harness.touch(harness.onGameThread(() -> charTab.getImageById("img")));
        CompositeItem card = harness.dialog("heroInfoDialog");
        assertTrue(stage.characterInfoOpen);
        assertEquals(harness.translate("TEXT_MIGHTY_PLAYER_YOU"), harness.onGameThread(() -> card.getLabelById("heroName").getText().toString()));
        // skill1 is still below its level, so its buy button takes no tap.
        assertFalse(harness.onGameThread(() -> GameHarness.tappable(card.getCompositeById("skill1").getCompositeById("buyBtn"))));
        harness.touch(harness.onGameThread(() -> card.getCompositeById("skill0").getCompositeById("buyBtn")));

        // Only the first of the five skill flags is set by the purchase.
        assertArrayEquals(new boolean[]{true, false, false, false, false}, harness.game.saveData.skillUnlock);
        assertEquals(before.subtract(new BigDecimal(harness.game.gameConfig.playerSkills.get(0).cost)), gold());
        assertTrue(harness.onGameThread(() -> stage.gameState.getClickDamage()).compareTo(damage) > 0);
        // A bought skill's button takes no further taps.
        assertFalse(harness.onGameThread(() -> GameHarness.tappable(card.getCompositeById("skill0").getCompositeById("buyBtn"))));

        harness.touch(harness.onGameThread(() -> card.getCompositeById("closeBtn")));
        assertFalse(stage.characterInfoOpen);
        // Closing the card removes it from the stage and hides the blackout.
        assertFalse(harness.onGameThread(() -> card.getStage() != null || stage.blackout.isVisible()));
    }

    /** Without the gold the skill's buy button takes no tap. */
    @Test
    public void skillRefusedWithoutTheGold() throws Exception {
        start(true, 0);
        harness.onGameThread(() -> {
            // The click level is set straight to the skill's lock level, so only the missing gold
            // can stop the purchase.
            harness.game.saveData.clickLevel = harness.game.gameConfig.playerSkills.get(0).lockLvl;
            return null;
        });
        harness.touch(harness.rootItem("charBtn"));
        // Tapping the skill row in the tab opens the hero card, just as the hero image does.
        harness.touch(harness.onGameThread(() -> stage.tabsController.menuItem.getCompositeById("charTab").getCompositeById("skill0")));
        CompositeItem card = harness.dialog("heroInfoDialog");
        CompositeItem buy = harness.onGameThread(() -> card.getCompositeById("skill0").getCompositeById("buyBtn"));
        assertFalse(harness.onGameThread(() -> GameHarness.tappable(buy)));
        // tap is used despite the button being untappable, to show the tap changes nothing.
        harness.tap(buy);
        assertFalse(harness.game.saveData.skillUnlock[0]);
    }

    /** Each tab button opens its panel alone; a panel's close button hides it. */
    @Test
    public void tabButtonsSwitchPanelsAndCloseButtonsCloseThem() throws Exception {
        start(true, 0);
        String[] buttons = {"charBtn", "companionsBtn", "abilitiesBtn", "extraBtn"};
        String[] panels = {"charTab", "companionsTab", "abilitiesTab", "extraTab"};
        for (int i = 0; i < buttons.length; i++) {
            harness.touch(harness.rootItem(buttons[i]));
            for (int j = 0; j < panels.length; j++) {
                final String panel = panels[j];
                // Only the panel of the button just touched is visible; the other three stay
                // hidden.
                assertEquals(panel, i == j, harness.onGameThread(() -> stage.tabsController.menuItem.getCompositeById(panel).isVisible()));
            }
            CompositeItem open = tab(panels[i]);
            harness.touch(harness.onGameThread(() -> open.getCompositeById("closeBtn")));
            assertFalse(harness.onGameThread(() -> stage.tabsController.hasOpenTab || open.isVisible()));
            // After a close button no tab button stays toggled.
            assertFalse(stage.tabsController.charButton.isToggled() || stage.tabsController.extraButton.isToggled());
        }
        // A tab button tapped again closes its panel as well.
        harness.touch(harness.rootItem("companionsBtn"));
        harness.touch(harness.rootItem("companionsBtn"));
        assertFalse(harness.onGameThread(() -> stage.tabsController.hasOpenTab));
    }

    /** The "new" tag: a spell within reach lights the abilities button; opening the tab clears it. */
    @Test
    public void openingALitTabClearsItsNewTag() throws Exception {
        start(true, 0);
        harness.onGameThread(() -> {
            // Marks the abilities tag, entry 2, as not yet seen.
            harness.game.saveData.highLights[2] = false;
            return null;
        });
        CompositeItem abilities = harness.rootItem("abilitiesBtn");
        ImageItem newTag = harness.onGameThread(() -> {
            ImageItem tag = abilities.getImageById("newTagImg");
            // The tag gets the layer name "newTag" and starts hidden, so its later visibility
            // comes only from the gold below.
            tag.getDataVO().layerName = "newTag";
            tag.setVisible(false);
            return tag;
        });
        // Giving exactly the first spell's starting cost puts that spell within reach.
        harness.giveGold(new BigDecimal(harness.game.gameConfig.spells.get(0).startingCost));
        assertTrue(harness.onGameThread(() -> newTag.isVisible()));

        harness.touch(abilities);
        assertTrue(harness.onGameThread(() -> stage.tabsController.menuItem.getCompositeById("abilitiesTab").isVisible()));
        assertFalse(harness.onGameThread(() -> newTag.isVisible()));
        // Opening the tab sets entry 2 of highLights to true.
        assertTrue(harness.game.saveData.highLights[2]);
    }

    /**
     * A new player's first gold lights the companions button with its prompt, then the
     * char button; each prompt locks the other tabs until its copy of the button is tapped.
     */
    @Test
    public void firstRunTutorialStepsThroughTheHighlights() throws Exception {
        // No tutorial done and no gold, so the first gold starts the highlights.
        start(false, 0);
        String hireCost = harness.game.gameConfig.companions.get(0).startingCost;
        // Gold equal to the first companion's hire cost lights the companions button, with the
        // blackout and an active highlight.
        harness.giveGold(new BigDecimal(hireCost));
        assertTrue(harness.onGameThread(() -> stage.tutorialHighlight != null && stage.tutorialHighlight.active && stage.blackout.isVisible()));
        CompositeItem copy = tutorialCopy("companionsBtn");
        assertEquals(harness.translate("TEXT_HIRE_COMPANION"), promptText(copy));

        harness.touch(harness.rootItem("charBtn"));
        // While the prompt is up, the other tabs are locked, so the real char button opens
        // nothing.
        assertFalse(harness.onGameThread(() -> stage.tabsController.menuItem.getCompositeById("charTab").isVisible()));

        // Only the copy of the button above the blackout takes the tap, opening the companions tab
        // and ending the highlight.
        harness.click(copy);
        assertTrue(harness.onGameThread(() -> stage.tabsController.menuItem.getCompositeById("companionsTab").isVisible()));
        assertFalse(harness.onGameThread(() -> stage.tutorialHighlight.active || stage.tabsController.inputLocked || stage.blackout.isVisible() || copy.getStage() != null));
        // The companions entry, index 1 of the four highlight flags, is now set.
        assertArrayEquals(new boolean[]{false, true, false, false}, harness.game.saveData.highLights);
        // The step is also logged as a "Tutorial Point" event in the desktop analytics.
        assertTrue(((DesktopServices.Analytics) ((AnalyticsDelegate) harness.game.analytics).delegate).events.contains("Tutorial Point"));

        // The hire spends the gold; the next gold lights the char button.
        harness.touch(harness.onGameThread(() -> stage.tabsController.companionTab.getRows().get(0).upgradeButton.getItem()));
        // Gives the cost of the next tap level, which lights the char button as the second step.
        harness.giveGold(new BigDecimal(harness.game.gameConfig.clickDamageCost[harness.game.saveData.clickLevel]));
        CompositeItem charCopy = tutorialCopy("charBtn");
        assertEquals(harness.translate("TEXT_UPGRADE_YOUR_TAP_POWER"), promptText(charCopy));
        harness.click(charCopy);
        assertTrue(harness.onGameThread(() -> stage.tabsController.menuItem.getCompositeById("charTab").isVisible()));
        assertTrue(harness.game.saveData.highLights[0]);
        assertFalse(harness.onGameThread(() -> stage.tutorialHighlight.active || stage.blackout.isVisible()));
    }

    // ---------------------------------------------------------------------------------------

    /** Starts the game and taps the title; the player has done the tutorial or not, and has that gold. */
    private void start(boolean tutorialDone, int gold) throws Exception {
        harness = new GameHarness();
        // The 1 passed on is a time argument to startPlaying, whose meaning lies in GameHarness.
        stage = harness.startPlaying(tutorialDone, 1f);
        if (gold > 0) harness.giveGold(new BigDecimal(gold));
    }

    private BigDecimal gold() throws Exception {
        // Gold lives in two places, the wallet and the purse, so the player's full gold is their
        // sum.
        return harness.onGameThread(() -> stage.gameState.getGold().add(stage.gameState.getPurseGold()));
    }

    private CompositeItem tab(String id) throws Exception {
        return harness.onGameThread(() -> stage.tabsController.menuItem.getCompositeById(id));
    }

    /** The tutorial's copy of a button: a copy of the scene item above the blackout. */
    private CompositeItem tutorialCopy(String id) throws Exception {
        CompositeItem real = harness.rootItem(id);
        CompositeItem copy = harness.onGameThread(() -> {
            // The copy sits in a plain Group among the stage's top-level actors, never at the top
            // level itself, so only such groups are searched.
            for (Actor actor : stage.getActors()) {
                if (!(actor instanceof Group) || actor instanceof CompositeItem) continue;
                for (Actor child : ((Group) actor).getChildren()) {
                    // Matches by the scene item id but skips the real button, leaving only the
                    // copy.
                    if (child != real && child instanceof CompositeItem && id.equals(((CompositeItem) child).getDataVO().itemIdentifier)) {
                        return (CompositeItem) child;
                    }
                }
            }
            return null;
        });
        assertNotNull("no tutorial copy of " + id, copy);
        return copy;
    }

    /** The prompt's text, which must lie inside the stage's width. */
    private String promptText(CompositeItem copy) throws Exception {
        return harness.onGameThread(() -> {
            // The prompt is taken as the first Label beside the copy; null comes back if there is
            // none.
            for (Actor sibling : copy.getParent().getChildren()) {
                if (!(sibling instanceof Label)) continue;
                Label label = (Label) sibling;
                // Checks that the prompt's left edge and its preferred width both fit within the
                // stage's width.
                assertTrue("prompt off the stage", label.getX() >= 0 && label.getX() + label.getPrefWidth() <= stage.getWidth());
                return label.getText().toString();
            }
            return null;
        });
    }
}
