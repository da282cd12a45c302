/*
 * Checks the settings' cloud save and load through the harness services, which hold saved games
 * under the SNAPSHOT name and can add a conflicting copy. Each test starts a game, opens the
 * settings, taps saveBtn or loadBtn and confirms. A load builds a new GameStage, so the tests wait
 * for it with awaitNewStage and replace the stage field. Saves are compared as JSON made with the
 * JsonPreferenceStore's own json, and against the string kept in the game_preferences preferences.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gartevik.clickers.data.SaveDataVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.preferences.JsonPreferenceStore;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.After;
import org.junit.Test;

import java.util.function.Consumer;

/** The settings' cloud save and load, and a saved-game conflict. */
public class CloudSaveTest {
    /**
     * Name of the saved game that the settings write and read.
     */
    private static final String SNAPSHOT = "com.gartevik.clickers.snapshot_game";

    private GameHarness harness;
    private GameStage stage;

    @After
    public void stop() throws InterruptedException {
        if (harness != null) harness.exit();
    }

    /** The settings' save button, confirmed, writes the save into the saved game. */
    @Test
    public void saveButtonWritesTheSaveToTheCloud() throws Exception {
        startPlaying();
        // A distinctive rune count marks the save so the cloud copy can be recognised.
        harness.onGameThread(() -> harness.game.saveData.runes = 42);
        harness.openSettings();
        tapSettings("saveBtn");
        assertEquals(LabelLocalizer.translate("TEXT_CLOUD_SAVE_CONFIRM_TEXT"), confirmText());
        confirm();

        byte[] saved = harness.services().getSavedGame(SNAPSHOT);
        assertNotNull(saved);
        assertEquals(42, fromJson(new String(saved)).runes);
        // The cloud bytes equal the JSON stored locally, so the save writes exactly the serialised
        // local save.
        assertArrayEquals(storedJson().getBytes(), saved);
        // Once the save is done, no snapshot save is in progress and the saving dialog is closed.
        assertFalse(harness.onGameThread(() -> stage.savingSnapshot || stage.savingDialog.visible));
    }

    /**
     * The settings' load button, confirmed, tells of no saved game while there is none; with
     * one it replaces the local save and the game loads again from it.
     */
    @Test
    public void loadButtonReplacesTheSaveAndReloadsTheGame() throws Exception {
        startPlaying();
        harness.openSettings();
        tapSettings("loadBtn");
        assertEquals(LabelLocalizer.translate("TEXT_CLOUD_LOAD_CONFIRM_TEXT"), confirmText());
        confirm();
        // With an empty cloud, the load ends in the info dialog with the saving dialog already
        // closed.
        assertTrue(harness.onGameThread(() -> stage.infoDialog.visible && !stage.savingDialog.visible));
        assertEquals(LabelLocalizer.translate("TEXT_NO_SAVED_GAME"),
                harness.onGameThread(() -> stage.infoDialog.getItem().getLabelById("text").getText().toString()));
        // Closed on the game thread before the settings are opened again.
        harness.onGameThread(() -> { stage.infoDialog.hide(); return null; });

        // The cloud copy differs from the local save in level 7 and gold 12345, so the reload can
        // be traced to it.
        String cloud = saveJson(save -> { save.locationLevel = 7; save.gold = "12345"; });
        harness.onGameThread(() -> { harness.services().saveSnapshot(SNAPSHOT, cloud.getBytes(), false); return null; });
        GameStage old = stage;
        harness.openSettings();
        tapSettings("loadBtn");
        confirm();
        // Loading replaces the stage. awaitNewStage returns the stage that is not old, and all
        // later reads must use it.
        stage = harness.awaitNewStage(old);

        assertEquals(7, (int) harness.onGameThread(() -> harness.game.saveData.locationLevel));
        assertEquals("12345", harness.onGameThread(() -> harness.game.saveData.gold));
        // The local preferences now hold the cloud save too.
        assertEquals(7, fromJson(storedJson()).locationLevel);
        assertEquals(7, (int) harness.onGameThread(() -> stage.gameState.getLevel()));
    }

    /**
     * A conflict keeps the save with more progress (location level + 260 per ascension):
     * level 20 after an ascension beats level 200 without one.
     */
    @Test
    public void conflictKeepsTheSaveWithMoreProgress() throws Exception {
        startPlaying();
        // The progress scores are 20 + 260 × 1 = 280 for the ascended save and 200 + 0 = 200 for
        // the other. The ascended save wins even though it is stored first and the higher level is
        // the conflicting copy.
        String ascended = saveJson(save -> { save.locationLevel = 20; save.ascension = 1; });
        String further = saveJson(save -> save.locationLevel = 200);
        harness.onGameThread(() -> {
            harness.services().saveSnapshot(SNAPSHOT, ascended.getBytes(), false);
            harness.services().addConflictingCopy(SNAPSHOT, further.getBytes());
            return null;
        });
        GameStage old = stage;
        harness.openSettings();
        tapSettings("loadBtn");
        confirm();
        stage = harness.awaitNewStage(old);

        assertEquals(1, (int) harness.onGameThread(() -> harness.game.saveData.ascension));
        assertEquals(20, (int) harness.onGameThread(() -> harness.game.saveData.locationLevel));
        // The kept save is written back both to the cloud and to the local preferences.
        assertEquals(20, fromJson(new String(harness.services().getSavedGame(SNAPSHOT))).locationLevel);
        assertEquals(20, fromJson(storedJson()).locationLevel);
    }

    private void startPlaying() throws Exception {
        harness = new GameHarness();
        stage = harness.startPlaying(1.5f);
    }

    private void tapSettings(String id) throws Exception {
        harness.tap(harness.onGameThread(() -> stage.settingsDialog.getItem().getCompositeById(id)));
        // Every settings button tested here asks first, so the confirm dialog must be open after
        // the tap.
        assertTrue(harness.onGameThread(() -> stage.confirmDialog.visible));
    }

    private String confirmText() throws Exception {
        return harness.onGameThread(() -> stage.confirmDialog.getItem().getLabelById("text").getText().toString());
    }

    /** The confirm dialog's yes. */
    private void confirm() throws Exception {
        CompositeItem yes = harness.onGameThread(() -> stage.confirmDialog.getItem().getCompositeById("resumeBtn"));
        harness.tap(yes);
        // 0.2 seconds lets the confirmed action start before its result is read.
        harness.run(0.2f);
    }

    /** The current save as JSON, changed by change (the save itself stays as it is). */
    private String saveJson(Consumer<SaveDataVO> change) throws Exception {
        return harness.onGameThread(() -> {
            JsonPreferenceStore store = (JsonPreferenceStore) harness.game.saveStore;
            // A round trip through JSON makes a separate copy, so change never touches the live
            // saveData.
            SaveDataVO copy = store.json.fromJson(SaveDataVO.class, store.json.toJson(harness.game.saveData));
            change.accept(copy);
            return store.json.toJson(copy);
        });
    }

    private SaveDataVO fromJson(String json) throws Exception {
        return harness.onGameThread(() -> ((JsonPreferenceStore) harness.game.saveStore).json.fromJson(SaveDataVO.class, json));
    }

    /** The save as the local preferences hold it. */
    private String storedJson() throws Exception {
        return harness.onGameThread(() -> com.badlogic.gdx.Gdx.app.getPreferences("game_preferences").getString("save_data_vo"));
    }
}
