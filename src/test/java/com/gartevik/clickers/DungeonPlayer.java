/*
 * Base for the dungeon test classes. start() creates a GameHarness and its GameStage for each
 * test, and stop() closes them after it. start() also installs a MiniGamePick as MathUtils.random,
 * so every four-way roll gives the chosen mini-game. The helpers build on one another:
 * enterDungeon opens the tab through openDungeonTab and taps the door, killTheMob is a one-hit tap
 * on a mob, and winShortDungeon combines the two. touch checks that the player could tap an item
 * before the harness fires the tap. Most reads and writes go through harness.onGameThread, while
 * harness.run and waitFor let the game run in real time in between.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.gartevik.clickers.analytics.AnalyticsDelegate;
import com.gartevik.clickers.desktop.DesktopServices;
import com.gartevik.clickers.game.GameStage;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.After;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

/** Plays the dungeon tab and dungeon runs for the dungeon test classes. */
abstract class DungeonPlayer {
    /**
     * Null until start runs, which is why stop checks it; tests that relaunch the game assign a
     * new one.
     */
    GameHarness harness;
    GameStage stage;
    /** Which mini-game the next dungeon mobs get (see MiniGamePick). */
    final MiniGamePick pick = new MiniGamePick(3);
    /**
     * The generator that was in MathUtils.random before start, kept so stop can put it back. It
     * stays null if start never reached the game thread.
     */
    private Random random;

    @After
    public void stop() throws InterruptedException {
        if (harness != null) harness.exit();
        // MathUtils.random is static, so without this restore the pick would still decide rolls in
        // the next test run in the same JVM.
        if (random != null) MathUtils.random = random;
    }

    /**
     * A new game past its title, its tab tutorials seen; with unlocked, at level 41. The dungeon
     * panel's parts are put on the layers the code switches, as the scene has them.
     */
    void start(boolean unlocked) throws Exception {
        harness = new GameHarness();
        stage = harness.awaitStage();
        harness.onGameThread(() -> {
            random = MathUtils.random;
            // All highlights set to true means every tab tutorial counts as already seen, so no
            // tutorial covers the buttons that are tapped.
            Arrays.fill(harness.game.saveData.highLights, true);
            MathUtils.random = pick;
            CompositeItem extra = stage.tabsController.menuItem.getCompositeById("extraTab");
            extra.getCompositeById("dungeon").getDataVO().layerName = "dungeon";
            extra.getCompositeById("adventures").getDataVO().layerName = "adventures";
            CompositeItem dungeon = extra.getCompositeById("dungeon");
            dungeon.getCompositeById("activeDungeon").getDataVO().layerName = "active";
            dungeon.getCompositeById("lockedDungeon").getDataVO().layerName = "locked";
            dungeon.getCompositeById("dungeonsFinished").getDataVO().layerName = "dungeonsFinished";
            if (unlocked) {
                // Forty advances from level 1 reach level 41, the level at which the dungeon
                // unlocks.
                for (int level = 1; level < 41; level++) stage.gameState.advanceLocation();
            }
            return null;
        });
        harness.pastTitle(1f);
    }

    /** The extra tab opened on its dungeon panel. */
    void openDungeonTab() throws Exception {
        // Tapping the extra button while it is toggled would close the tab, so it is tapped only
        // when the tab is shut.
        if (!stage.tabsController.extraButton.isToggled()) {
            touch(stage.tabsController.extraButton.getItem());
        }
        touch(harness.onGameThread(() -> stage.tabsController.menuItem.getCompositeById("extraTab")
                .getCompositeById("extraTabs").getCompositeById("dungeonTabBtn")));
    }

    CompositeItem panel() throws Exception {
        return harness.onGameThread(() -> stage.tabsController.menuItem.getCompositeById("extraTab").getCompositeById("dungeon"));
    }

    /** Through the door with a key the save holds. */
    void enterDungeon() throws Exception {
        // The key is written straight into the save, so no runes are spent.
        harness.onGameThread(() -> harness.game.saveData.dungeonKey = true);
        openDungeonTab();
        touch(panel().getCompositeById("dungeonDoor"));
        harness.run(0.2f);
    }

    /** A tap on the mob when one more hit kills it; waits until the next one stands. */
    void killTheMob() throws Exception {
        // The mob must be alive and active, or the tap below would not count as a hit.
        assertTrue(waitFor(() -> stage.currentMob != null && stage.currentMob.isAlive() && stage.currentMob.isActive()));
        // Kept only for an identity check, to notice when a new mob replaces this one.
        Object mob = stage.currentMob;
        // With health 1, a single tap of damage 1 or more kills the mob.
        harness.onGameThread(() -> { stage.currentMob.setHealth(BigDecimal.ONE); return null; });
        tapMob();
        // After a kill either the next mob arrives or, after the last mob, the win dialog appears;
        // either one ends the wait.
        assertTrue(waitFor(() -> stage.currentMob != mob || stage.dungeonWinDialog.visible));
    }

    /** A dungeon of one mob, beaten: the win dialog is up. */
    void winShortDungeon() throws Exception {
        enterDungeon();
        // Set after entering, so the first kill is also the last one.
        harness.onGameThread(() -> stage.currentDungeon.data.mobsNum = 1);
        killTheMob();
        assertTrue(stage.dungeonWinDialog.visible);
    }

    void assertBackOnTheMainLocation() throws Exception {
        assertFalse(stage.dungeonMode);
        assertNull(stage.currentDungeon);
        assertFalse(harness.game.saveData.dungeonActive);
        assertTrue(harness.onGameThread(() -> stage.currentLocation.getActor().getStage() == stage));
        // Main mobs are not dpsImmune and dungeon mobs are, so this waits for a mob from the main
        // location.
        assertTrue(waitFor(() -> stage.currentMob != null && !stage.currentMob.getData().dpsImmune));
    }

    /**
     * Checks up to 60 times, 0.1 s apart (about 6 s). It returns false instead of failing, so the
     * caller's assert reports the failure.
     */
    boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 60; i++) {
            if (harness.onGameThread(condition)) return true;
            harness.run(0.1f);
        }
        return false;
    }

    void touch(Actor actor) throws Exception {
        assertTrue("cannot be tapped: " + actor, harness.onGameThread(() -> tappable(actor)));
        harness.tap(actor);
        // The 0.1 s lets the game finish handling the tap before the caller reads state.
        harness.run(0.1f);
    }

    /**
     * An item counts as tappable only if it is on a stage and neither it nor any ancestor is
     * hidden or touch-disabled. Unlike GameHarness.tappable, a scale of zero is not checked here.
     */
    static boolean tappable(Actor actor) {
        if (actor.getStage() == null) return false;
        for (Actor a = actor; a != null; a = a.getParent()) {
            if (!a.isVisible() || a.getTouchable() == Touchable.disabled) return false;
        }
        return true;
    }

    /** A child of the item on that layer, to see the layer. */
    CompositeItem onLayer(CompositeItem item, String layer) throws Exception {
        return harness.onGameThread(() -> {
            // The part looked up has the id layer plus "Part", so "opened" finds "openedPart".
            CompositeItem child = item.getCompositeById(layer + "Part");
            child.getDataVO().layerName = layer;
            child.remove();
            // Removing the child and adding it again moves it to the end of the item's children.
            item.addActor(child);
            return child;
        });
    }

    /** The library items of that name that the mob's mini-game put on the tap layer. */
    List<CompositeItem> items(String name) throws Exception {
        return harness.onGameThread(() -> itemsOn(name));
    }

    /** items(name), called on the game thread. */
    List<CompositeItem> itemsOn(String name) {
        List<CompositeItem> items = new ArrayList<CompositeItem>();
        // Only direct children of interactiveGroup are looked at; items nested deeper are not
        // found, unlike countIn.
        for (Actor child : stage.sceneLoader.getRoot().getCompositeById("interactiveGroup").getChildren()) {
            if (child instanceof CompositeItem && name.equals(((CompositeItem) child).getDataVO().itemIdentifier)) {
                items.add((CompositeItem) child);
            }
        }
        return items;
    }

    BigDecimal health() throws Exception {
        return harness.onGameThread(() -> stage.currentMob.getHealth());
    }

    /** A tap on the mob (the tap layer over the location). */
    void tapMob() throws Exception {
        // No tappable check and no wait. The events are fired on the game thread before tap
        // returns, and callers read the health straight after.
        harness.tap(harness.rootItem("interactiveGroup"));
    }

    /** The library items of that name in the group and below it. */
    int count(Group group, String name) throws Exception {
        return harness.onGameThread(() -> countIn(group, name));
    }

    static int countIn(Group group, String name) {
        int count = 0;
        for (Actor child : group.getChildren()) {
            if (child instanceof CompositeItem && name.equals(((CompositeItem) child).getDataVO().itemIdentifier)) count++;
            // Recursion also looks inside matching items, so an item nested in another of the same
            // name counts twice.
            if (child instanceof Group) count += countIn((Group) child, name);
        }
        return count;
    }

    List<String> events() {
        // The chain of casts holds only for a game built with the desktop analytics, which records
        // event names in a list.
        return ((DesktopServices.Analytics) ((AnalyticsDelegate) harness.game.analytics).delegate).events;
    }

    /**
     * The game's random numbers, except that a dungeon mob's mini-game (the only pick among four)
     * is the one given: 0 totems, 1 energy gate, 2 time runes, 3 multiplier tiles.
     */
    static class MiniGamePick extends RandomXS128 {
        int pick;

        MiniGamePick(int pick) {
            this.pick = pick;
        }

        @Override
        public int nextInt(int bound) {
            // Every other bound is handled by the XS128 generator.
            return bound == 4 ? pick : super.nextInt(bound);
        }
    }
}
