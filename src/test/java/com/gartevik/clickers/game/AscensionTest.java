/*
 * Tests ascension. A player at a given level opens the character tab's reset button and must hold
 * okBtn in restartDialog for five seconds. touch() fires separate touchDown and touchUp events on
 * the game thread, so harness.run decides how long the hold lasts. Ascending replaces the
 * GameStage: the old stage object is no longer the current one, ascension and runes go up, and
 * level and gold start over. The tests also cover when the reset button is enabled and the prompt
 * after ten minutes past level 100.
 */
package com.gartevik.clickers.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.gartevik.clickers.GameHarness;
import com.gartevik.clickers.analytics.AnalyticsDelegate;
import com.gartevik.clickers.desktop.DesktopServices;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.After;
import org.junit.Test;

import java.util.Collections;
import java.util.List;

/** Ascending (the reset held for five seconds) and the prompt that suggests it. */
public class AscensionTest {
    private GameHarness harness;
    private GameStage stage;

    @After
    public void stop() throws InterruptedException {
        if (harness != null) harness.exit();
    }

    /** A player past the tutorials who has reached that level and stands on it. */
    private void startAtLevel(int level) throws Exception {
        harness = new GameHarness();
        stage = harness.startPlaying(true, 1f);
        reachLevel(level);
    }

    private void reachLevel(int level) throws Exception {
        harness.goTo(level);
        // A short run lets the stage update after the level change.
        harness.run(0.1f);
    }

    private CompositeItem resetButton() throws Exception {
        return stage.sceneLoader.getRoot().getCompositeById("tabContent").getCompositeById("charTab").getCompositeById("resetGameBtn");
    }

    /** A finger on the item, or lifted from it. */
    private void touch(CompositeItem item, InputEvent.Type type) throws Exception {
        harness.onGameThread(() -> {
            // A hand-built event lets touchDown and touchUp be sent apart, with frames run between
            // them; pointer and button 0 act as the first finger.
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(item.getStage());
            event.setPointer(0);
            event.setButton(0);
            event.setTarget(item);
            item.fire(event);
            return null;
        });
    }

    @Test
    public void holdingOkForFiveSecondsAscends() throws Exception {
        startAtLevel(101);
        harness.tap(stage.tabsController.charButton.getItem());
        assertEquals(Touchable.enabled, resetButton().getTouchable());
        harness.tap(resetButton());
        assertTrue(stage.restartDialog.visible);
        CompositeItem dialog = stage.restartDialog.getItem();
        AtlasRegion hero = (AtlasRegion) ((TextureRegionDrawable) dialog.getImageById("heroIcon").getDrawable()).getRegion();
        // The dialog's hero icon is taken from the atlas region named hero1b.
        assertEquals("hero1b", hero.name);

        // let go early: nothing happens
        CompositeItem ok = dialog.getCompositeById("okBtn");
        touch(ok, InputEvent.Type.touchDown);
        harness.run(1f);
        // A one-second hold and then a release leave the ascension count at 0 and the dialog open.
        touch(ok, InputEvent.Type.touchUp);
        harness.run(0.2f);
        assertEquals(0, harness.game.saveData.ascension);
        assertTrue(stage.restartDialog.visible);

        touch(ok, InputEvent.Type.touchDown);
        // 5.5 s of held frames covers the five seconds with a margin.
        harness.run(5.5f);
        // awaitStage returns the stage built after the ascension.
        GameStage next = harness.awaitStage();

        assertNotSame(stage, next);
        assertEquals(1, harness.game.saveData.ascension);
        // The ascension grants 10 runes, and the new stage starts with them.
        assertEquals(10, harness.game.saveData.runes);
        assertEquals(1, next.gameState.getLevel());
        assertEquals(0, next.gameState.getGold().signum());
        assertEquals(10, next.gameState.getRunes());
        assertEquals("hero1b", harness.game.gameConfig.companions.get(0).graphic);
    }

    @Test
    public void theResetButtonShowsOnlyPastLevel100BelowTheLastAscension() throws Exception {
        startAtLevel(100);
        harness.tap(stage.tabsController.charButton.getItem());
        // (its layer "restartGame" is switched with it; the scene stand-in places no item on a layer)
        assertEquals(Touchable.disabled, resetButton().getTouchable());

        reachLevel(101);
        assertEquals(Touchable.enabled, resetButton().getTouchable());

        harness.game.saveData.ascension = stage.saveData.maxAscension;
        // One frame lets the tab apply the changed ascension to the button.
        harness.run(0.1f);
        assertEquals(Touchable.disabled, resetButton().getTouchable());
    }

    /** The prompt closes a dialog left open (settings) and is shown, and tracked, once. */
    @Test
    public void tenMinutesStuckPastLevel100SuggestTheAscension() throws Exception {
        startAtLevel(101);
        harness.openSettings();
        harness.onGameThread(() -> {
            // 0.05 s short of the limit, so one half-second run crosses it.
            stage.tooLongTimer.elapsed = GameStage.FarmingTimer.LIMIT - 0.05f;
            return null;
        });
        harness.run(0.5f);
        assertTrue(stage.suggestResetDialog.visible);
        assertFalse(stage.settingsDialog.visible);
        List<String> events = ((DesktopServices.Analytics) ((AnalyticsDelegate) harness.game.analytics).delegate).events;
        // Frames run after the limit is crossed, yet the event is tracked exactly once.
        assertEquals(1, Collections.frequency(events, "Suggest Reset Dialog Shown"));

        // openBtn closes the prompt and opens restartDialog.
        harness.tap(stage.suggestResetDialog.getItem().getCompositeById("openBtn"));
        assertFalse(stage.suggestResetDialog.visible);
        assertTrue(stage.restartDialog.visible);
    }
}
