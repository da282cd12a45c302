package com.gartevik.clickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.gartevik.clickers.data.SaveDataVO;
import com.gartevik.clickers.desktop.DesktopServices;
import com.gartevik.clickers.game.GameStage;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.After;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** Jobs 12-13: the timed boss of every fifth location, its win dialog and its share button. */
public class BossTest {
    private GameHarness harness;
    private GameStage stage;

    @After
    public void stop() throws InterruptedException {
        if (harness != null) harness.exit();
    }

    /** A new game past the title; the tutorial prompts (job 23) count as seen. */
    private void startPlaying() throws Exception {
        harness = new GameHarness();
        stage = harness.awaitStage();
        harness.onGameThread(() -> {
            Arrays.fill(harness.game.saveData.highLights, true);
            return null;
        });
        harness.tap(stage.menuItem);
        harness.run(1.5f);
    }

    private <T> T read(Callable<T> value) throws Exception {
        return harness.onGameThread(value);
    }

    private CompositeItem rootItem(String id) throws Exception {
        return read(() -> stage.sceneLoader.getRoot().getCompositeById(id));
    }

    /** A player who has reached the level and stands on it. */
    private void goTo(int level) throws Exception {
        harness.onGameThread(() -> {
            while (stage.gameState.getLevel() < level) stage.gameState.advanceLocation();
            return stage.changeLocation(level);
        });
    }

    /** Waits for the end of the boss intro: the countdown shows and the boss can be hit. */
    private void awaitCountdown() throws Exception {
        for (int wait = 0; !read(() -> stage.currentMob.isActive() && stage.sceneLoader.getRoot().getCompositeById("bossTimer").getColor().a == 1); wait++) {
            if (wait > 200) fail("the boss intro does not end");
            harness.run(0.05f);
        }
    }

    private String timerText() throws Exception {
        return read(() -> stage.sceneLoader.getRoot().getCompositeById("bossTimer").getLabelById("timeLbl").getText().toString());
    }

    private void awaitWinDialog() throws Exception {
        for (int wait = 0; !read(() -> stage.bossWinDialog.visible); wait++) {
            if (wait > 100) fail("no win dialog");
            harness.run(0.05f);
        }
    }

    /** The boss intro is over; the boss is left one tap from death and gets it. */
    private void beatTheBoss() throws Exception {
        awaitCountdown();
        harness.onGameThread(() -> {
            stage.currentMob.setHealth(BigDecimal.ONE);
            return null;
        });
        harness.tap(rootItem("interactiveGroup"));
        awaitWinDialog();
    }

    @Test
    public void theFifthLocationsBossCountsDownAndItsDefeatOpensTheNextLocation() throws Exception {
        startPlaying();
        harness.onGameThread(() -> {
            for (int i = 0; i < 4; i++) stage.gameState.advanceLocation();
            return null;
        });
        for (int i = 0; i < 4; i++) harness.tap(rootItem("rightBtn"));
        assertEquals("BOSS_MOB", read(() -> stage.currentMob.getType()));
        assertFalse(read(() -> stage.currentMob.isActive()));

        awaitCountdown();
        assertEquals("30", timerText());
        harness.run(1.2f);
        assertTrue(Integer.parseInt(timerText()) < 30);

        CompositeItem playArea = rootItem("interactiveGroup");
        for (int taps = 0; read(() -> stage.currentMob.isAlive()); taps++) {
            if (taps > 400) fail("the boss does not die");
            harness.tap(playArea);
        }
        awaitWinDialog();
        assertEquals(1, (int) read(() -> harness.game.saveData.statistics[SaveDataVO.STAT_BOSS_KILLS]));
        assertEquals("35", read(() -> stage.bossWinDialog.getItem().getLabelById("goldValLbl").getText().toString()));
        assertEquals(new BigDecimal(35), read(() -> stage.gameState.getPurseGold()));
        assertEquals(0f, read(() -> stage.sceneLoader.getRoot().getCompositeById("bossTimer").getColor().a), 0f);

        harness.tap(stage.bossWinDialog.closeButton.getItem());
        assertFalse(read(() -> stage.bossWinDialog.visible));
        assertEquals(6, (int) read(() -> stage.gameState.getLevel()));
        assertEquals(6, (int) read(() -> stage.currentLocation.level));
    }

    @Test
    public void aBossNotBeatenInTimeHealsAndFromLevel25SendsThePlayerBack() throws Exception {
        startPlaying();
        goTo(10);
        awaitCountdown();
        harness.tap(rootItem("interactiveGroup"));
        harness.onGameThread(() -> stage.bossTimeLeft = 0);
        harness.run(1.5f);
        assertEquals(10, (int) read(() -> stage.currentLocation.level));
        assertEquals(read(() -> stage.currentMob.getMaxHealth()), read(() -> stage.currentMob.getHealth()));
        assertTrue(read(() -> stage.bossTimeLeft) >= 29);

        goTo(25);
        awaitCountdown();
        harness.onGameThread(() -> {
            stage.currentMob.setHealth(stage.currentMob.getMaxHealth().divide(new BigDecimal(2)));
            stage.bossTimeLeft = 0;
            return null;
        });
        harness.run(1.5f);
        assertEquals(24, (int) read(() -> stage.currentLocation.level));
        assertEquals(25, (int) read(() -> stage.gameState.getLevel()));
        assertEquals("BASE_MOB", read(() -> stage.currentMob.getType()));
    }

    @Test
    public void shareTellsOfTheBeatenBossWithItsLink() throws Exception {
        startPlaying();
        goTo(5);
        beatTheBoss();
        String boss = read(() -> stage.bossWinDialog.getItem().getLabelById("nameLbl").getText().toString());

        harness.tap(stage.bossWinDialog.getItem().getCompositeById("shareBtn"));

        assertEquals(Arrays.asList("share: I beat " + boss + "!   https://link.example/boss"), ((DesktopServices.Links) harness.game.shareService).opened);
        assertTrue(read(() -> stage.bossWinDialog.visible));
    }
}
