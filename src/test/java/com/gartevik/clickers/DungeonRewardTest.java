/*
 * Wins dungeons through the DungeonPlayer helpers and checks what the win brings: the dialog's
 * texts, the gold, trophy, dungeon level and spell written to the save and game state, and the
 * panels the win leads to. A test either kills all ten mobs with killTheMob or cuts the run to one
 * mob with winShortDungeon. Both leave the win dialog up, and its close or trophy button then ends
 * the run. Shares and leaderboards are read back from the desktop Links and LocalGameServices
 * objects, which record what they were asked to open or show. Trophy room positions are checked
 * after 0.8 s, enough time for the room's slide.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gartevik.clickers.desktop.DesktopServices;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/** What a dungeon win gives and shows: rewards, share, trophy room, leaderboard. */
public class DungeonRewardTest extends DungeonPlayer {
    /**
     * The last of the dungeon's ten mobs brings the win dialog with the dungeon's gold,
     * trophy and spell; the gold and trophy are given, and closing it raises the dungeon level,
     * casts the reward spell and brings back the main location.
     */
    @Test
    public void beatingEveryMobWinsGoldATrophyAndTheRewardSpell() throws Exception {
        start(true);
        enterDungeon();
        // Gold before the run, compared later against the same amount plus 1000.
        BigDecimal gold = harness.onGameThread(() -> stage.gameState.getGold());
        for (int i = 0; i < 10; i++) {
            // The dialog must not appear before the tenth kill.
            assertFalse(stage.dungeonWinDialog.visible);
            killTheMob();
        }

        assertTrue(stage.dungeonWinDialog.visible);
        CompositeItem dialog = stage.dungeonWinDialog.getItem();
        assertEquals("You beat dungeon 1!", harness.text(dialog, "dungeonNumText"));
        assertEquals("1000 G", harness.text(dialog, "goldLbl"));
        assertEquals("Bronze cup", harness.text(dialog, "trophyLbl"));
        assertEquals("Strength", harness.text(dialog, "spellLbl"));
        assertEquals(1, (int) harness.onGameThread(() -> dialog.getCompositeById("trophyCircle").getChildren().size));
        // The gold is already in the bank while the dialog shows, before it is closed.
        assertEquals(0, gold.add(new BigDecimal(1000)).compareTo(harness.onGameThread(() -> stage.gameState.getGold())));
        assertTrue(harness.game.saveData.userTrophies.contains(1));
        assertTrue(events().contains("EVENT_DUNGEON_WIN"));

        touch(stage.dungeonWinDialog.closeButton.getItem());
        harness.run(0.5f);
        assertBackOnTheMainLocation();
        // Closing the dialog moves the dungeon level from 1 to 2.
        assertEquals(2, harness.game.saveData.dungeonLvl);
        // The reward spell, id 11, is the only running spell, because entering the dungeon ended
        // every other spell.
        assertEquals(Arrays.asList(11), harness.activeSpells());

        // a later hide (the back key or another dialog closes the last one shown) gives nothing more
        harness.onGameThread(() -> { stage.dungeonWinDialog.hide(); return null; });
        harness.run(0.2f);
        assertEquals(Arrays.asList(11), harness.activeSpells());
    }

    /** The win dialog's share button posts the trophy just won. */
    @Test
    public void theWinIsSharedWithTheTrophyJustWon() throws Exception {
        start(true);
        winShortDungeon();
        touch(stage.dungeonWinDialog.getItem().getCompositeById("shareBtn"));

        List<String> opened = ((DesktopServices.Links) harness.game.shareService).opened;
        // The newest opened link is the share, so the last entry of the list is read.
        assertEquals("share: I won the Bronze cup trophy!", opened.get(opened.size() - 1));
        assertTrue(events().contains("Social Clicked"));
    }

    /**
     * The tab's trophy button slides the room in with the trophies on their shelves and
     * the earned count; the tab's close button slides it out, each time it is opened.
     */
    @Test
    public void theTrophyRoomShowsTheTrophiesAndClosesEachTime() throws Exception {
        start(true);
        // One trophy is put in the save before the tab opens, so the count reads 1 of 6.
        harness.onGameThread(() -> harness.game.saveData.userTrophies.add(1));
        openDungeonTab();
        CompositeItem room = panel().getCompositeById("trophyGroup");
        CompositeItem close = harness.onGameThread(() -> stage.tabsController.menuItem.getCompositeById("extraTab").getCompositeById("closeBtn"));
        // The room is opened and closed twice, to show that the second opening slides in and out
        // the same way.
        for (int time = 0; time < 2; time++) {
            touch(panel().getCompositeById("trophyBtn"));
            harness.run(0.8f);
            assertTrue(stage.tabsController.extraTab.subPanelOpen);
            // The open position is the height plus 25 times mulY; for example, a height of 400
            // with mulY 1 gives 425. The closed position is minus the height, so -400.
            assertEquals(room.getHeight() + 25 * room.mulY, room.getY(), 0.01f);
            assertEquals("1 of 6 trophies", harness.text(room, "trophiesCountLbl"));
            assertEquals(6, count(stage.tabsController.extraTab.trophyList, "trophy"));
            assertEquals(2, count(stage.tabsController.extraTab.trophyList, "trophyShelf"));

            touch(close);
            harness.run(0.8f);
            assertFalse(stage.tabsController.extraTab.subPanelOpen);
            assertEquals(-room.getHeight(), room.getY(), 0.01f);
            // Closing the room closes only the room; the tab stays open.
            assertTrue(stage.tabsController.hasOpenTab);
        }
    }

    /** The tab's leaderboard button shows the dungeon board of the game services. */
    @Test
    public void theLeaderboardButtonShowsTheDungeonBoard() throws Exception {
        start(true);
        harness.onGameThread(() -> { harness.game.gameServices.signIn(); return null; });
        openDungeonTab();
        touch(panel().getCompositeById("leaderboardBtn"));

        // Exactly one board was shown for the one tap.
        assertEquals(1, harness.services().getShownLeaderboards().size());
    }


    /**
     * The win dialog's leaderboard button shows the dungeon board; its trophy button ends the
     * dungeon like its close button and opens the trophy room on the tab's dungeon panel, which
     * the tab's close button closes.
     */
    @Test
    public void theWinDialogLeadsToTheBoardAndTheTrophyRoom() throws Exception {
        start(true);
        harness.onGameThread(() -> { harness.game.gameServices.signIn(); return null; });
        winShortDungeon();
        CompositeItem dialog = stage.dungeonWinDialog.getItem();
        touch(dialog.getCompositeById("leaderboardBtn"));
        assertEquals(1, harness.services().getShownLeaderboards().size());

        // The trophy button must end the run the same way the close button does. After that, the
        // tab has to show the dungeon panel with the room open.
        touch(dialog.getCompositeById("trophyBtn"));
        harness.run(0.8f);
        assertFalse(stage.dungeonWinDialog.visible);
        assertBackOnTheMainLocation();
        assertEquals(2, harness.game.saveData.dungeonLvl);
        assertTrue(harness.activeSpells().contains(11));
        CompositeItem room = panel().getCompositeById("trophyGroup");
        // The room is tappable only if the tab is open on the dungeon panel, with every ancestor
        // shown.
        assertTrue(harness.onGameThread(() -> tappable(room)));
        assertEquals(room.getHeight() + 25 * room.mulY, room.getY(), 0.01f);
        assertEquals("1 of 6 trophies", harness.text(room, "trophiesCountLbl"));

        touch(harness.onGameThread(() -> stage.tabsController.menuItem.getCompositeById("extraTab").getCompositeById("closeBtn")));
        harness.run(0.8f);
        assertEquals(-room.getHeight(), room.getY(), 0.01f);
        assertTrue(stage.tabsController.hasOpenTab);
    }

    /** Past the last dungeon the tab shows them all finished. */
    @Test
    public void winningTheLastDungeonShowsThemAllFinished() throws Exception {
        start(true);
        // Level 6 is the last dungeon; winning it moves the level to 7.
        harness.onGameThread(() -> harness.game.saveData.dungeonLvl = 6);
        winShortDungeon();
        assertEquals("You beat dungeon 6!", harness.text(stage.dungeonWinDialog.getItem(), "dungeonNumText"));
        touch(stage.dungeonWinDialog.closeButton.getItem());

        assertEquals(7, harness.game.saveData.dungeonLvl);
        openDungeonTab();
        CompositeItem finished = panel().getCompositeById("dungeonsFinished");
        assertTrue(harness.onGameThread(() -> tappable(finished)));
        touch(stage.tabsController.extraButton.getItem());
        openDungeonTab();
        // Closing the tab and opening it again leaves a single listener on the finished panel, so
        // reopening adds none.
        assertEquals(1, (int) harness.onGameThread(() -> finished.getListeners().size));
    }
}
