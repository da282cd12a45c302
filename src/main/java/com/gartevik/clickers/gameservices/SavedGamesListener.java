/*
 * Turns the results of opening a cloud snapshot into the local save. A loaded snapshot is read as
 * JSON, parsed into SaveDataVO and stored under the save_data_vo key. applyLoadedSave then reloads
 * it and refreshes a live stage. On conflict the further-progressed save is stored and the wrapped
 * service resolves with it. A failed or empty load shows the no-saved-game message.
 */
package com.gartevik.clickers.gameservices;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.Snapshots;
import com.platform.services.SnapshotConflictResolver;
import com.gartevik.clickers.ClickersGame;
import com.gartevik.clickers.data.SaveDataVO;
import com.gartevik.clickers.game.GameScreen;

public class SavedGamesListener extends BaseSnapshotListener<Snapshots.OpenSnapshotResult> {

    private Json json;

    public SavedGamesListener(ClickersGame game) {
        super(game);
        json = new Json();
    }

    @Override
    public void onLoadFailed(Snapshots.OpenSnapshotResult result) {
        Gdx.app.log("com.gartevik.clickers.gameservices.AndroidClickersGameServicesListener",
                "savedGamesLoadFailed");
        if (app.getScreen() == null)
            return;
        // Casts without an instanceof check, so any screen shown here must be a GameScreen.
        GameScreen gameScreen = (GameScreen) app.getScreen();
        if (gameScreen.stage == null)
            return;
        gameScreen.stage.showNoSavedGameMessage();
    }

    @Override
    public void onLoaded(Snapshots.OpenSnapshotResult result) {
        String dataJson = null;
        try {
            // Decodes with the platform default charset; a read error is logged and leaves
            // dataJson null.
            dataJson = new String(result.getSnapshot().getSnapshotContents().readFully());
        } catch (Exception e) {
            Gdx.app.error("com.gartevik.clickers.gameservices.AndroidClickersGameServicesListener", e.getMessage());
        }
        // A failed read and an empty snapshot both go to the no-saved-game path.
        if (dataJson == null || dataJson.equals("")) {
            onNoSavedGame(result);
            return;
        }
        Gdx.app.log("com.gartevik.clickers.gameservices.AndroidClickersGameServicesListener", "Snapshot dataJson : " + dataJson);
        // Stored without force, whereas the conflict path passes true.
        saveLocal(dataJson, false);
        applyLoadedSave();
    }

    private void saveLocal(String json, boolean force) {
        SaveDataVO data = this.json.fromJson(SaveDataVO.class, json);
        app.saveStore.put("save_data_vo", data, force);
    }

    @Override
    public void onLoadConflict(Snapshots.OpenSnapshotResult result, int conflictId) {
        Gdx.app.log("com.gartevik.clickers.gameservices.AndroidClickersGameServicesListener", "savedGamesLoadConflicted");

        Snapshot snapshot = result.getSnapshot();
        Snapshot conflictingSnapshot = result.getConflictingSnapshot();
        // With no conflicting snapshot nothing is stored or resolved.
        if (conflictingSnapshot != null) {
            try {
                String dataJson = new String(snapshot.getSnapshotContents().readFully());
                String conflictingDataJson = new String(conflictingSnapshot.getSnapshotContents().readFully());
                SaveDataVO data = json.fromJson(SaveDataVO.class, dataJson);
                SaveDataVO conflictingData = json.fromJson(SaveDataVO.class, conflictingDataJson);
                // keep the save that has progressed further
                if (conflictingData.locationLevel + conflictingData.ascension * 260 <
                        data.locationLevel + data.ascension * 260) {
                    // Progress is locationLevel plus 260 per ascension: level 50 with 1 ascension
                    // scores 310 and beats level 200 with none; on a tie the conflicting snapshot
                    // is kept.
                    conflictingDataJson = dataJson;
                    conflictingSnapshot = snapshot;
                }
                // The winner is written locally with force before resolving; applyLoadedSave is
                // not run on this path.
                saveLocal(conflictingDataJson, true);
                // The wrapped service must implement SnapshotConflictResolver; a failed cast, like
                // a parse error, only reaches the log in the catch.
                SnapshotConflictResolver provider = (SnapshotConflictResolver) app.gameServices.getDelegate();
                provider.resolveConflict(result, conflictingSnapshot, conflictId, 300);
            } catch (Exception e) {
                Gdx.app.error("com.gartevik.clickers.gameservices.AndroidClickersGameServicesListener", e.getMessage());
            }

        }
    }

    public void applyLoadedSave() {
        // Reads the stored save first, then reloads config and unlocks purchases, and last lets a
        // live stage reread the data.
        app.saveData = app.loadSaveData();
        app.reloadConfig();
        app.unlockPurchasedItems();
        if (app.getScreen() != null) {
            GameScreen gameScreen = (GameScreen) app.getScreen();
            if (gameScreen.stage != null)
                gameScreen.stage.reloadSaveData();
        }
    }

    @Override
    public void onNoSavedGame(Snapshots.OpenSnapshotResult result) {
        if (app.getScreen() == null)
            return;
        GameScreen gameScreen = (GameScreen) app.getScreen();
        if (gameScreen.stage == null)
            return;
        gameScreen.stage.showNoSavedGameMessage();

    }

}
