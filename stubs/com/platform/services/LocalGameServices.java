// Stand-in for the game-services library's sign-in service: no account, no network. It is signed
// out until signIn() is asked; while signed in, scores and achievements are recorded in memory and
// saved games are kept in memory and handed back by loadSnapshot through the listener. Screens it
// is asked to show are only counted. A test can add a conflicting copy of a saved game and send a
// message.
package com.platform.services;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.Snapshots;
import com.platform.services.callbacks.MessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalGameServices implements GameServices, SnapshotConflictResolver {
    private GameServicesListener<Snapshots.OpenSnapshotResult> listener;
    private MessageListener messageListener;
    private boolean initialized;
    private boolean signedIn;
    private Player player;
    private final Map<String, List<Long>> scores = new HashMap<>();
    private final Map<String, Integer> achievementSteps = new HashMap<>();
    private final Set<String> unlockedAchievements = new HashSet<>();
    private final List<String> shownLeaderboards = new ArrayList<>();
    private int achievementsShown;
    private int questsShown;
    private final Map<String, byte[]> savedGames = new HashMap<>();
    /** Conflicting copies a test added, by save id; reported by the next load of that id. */
    private final Map<String, byte[]> conflictingCopies = new HashMap<>();
    /** Save ids of conflicts reported and not resolved yet, by conflict id. */
    private final Map<Integer, String> openConflicts = new HashMap<>();
    private int nextConflictId = 1;

    /** The listener told of sign-in and saved-game events. */
    public void setListener(GameServicesListener<Snapshots.OpenSnapshotResult> listener) {
        this.listener = listener;
    }

    @Override
    public void init() {
        initialized = true;
    }

    @Override
    public void signIn() {
        if (signedIn) {
            return;
        }
        if (listener != null) {
            listener.onConnecting();
        }
        signedIn = true;
        player = new Player();
        player.name = "Local player";
        player.id = "local";
        if (listener != null) {
            listener.onConnected();
        }
    }

    @Override
    public void signOut() {
        if (!signedIn) {
            return;
        }
        signedIn = false;
        player = null;
        if (listener != null) {
            listener.onDisconnected();
        }
    }

    @Override
    public Player getPlayer() {
        return player;
    }

    @Override
    public boolean isSignedIn() {
        return signedIn;
    }

    @Override
    public void submitScore(String leaderboardId, int score) {
        submitScore(leaderboardId, (long) score);
    }

    @Override
    public void submitScore(String leaderboardId, long score) {
        if (signedIn) {
            scores.computeIfAbsent(leaderboardId, id -> new ArrayList<>()).add(score);
        }
    }

    @Override
    public void showLeaderboard(String leaderboardId) {
        if (signedIn) {
            shownLeaderboards.add(leaderboardId);
        }
    }

    @Override
    public void incrementAchievement(String achievementId, int steps) {
        if (signedIn) {
            achievementSteps.merge(achievementId, steps, Integer::sum);
        }
    }

    @Override
    public void unlockAchievement(String achievementId) {
        if (signedIn) {
            unlockedAchievements.add(achievementId);
        }
    }

    @Override
    public void showAchievements() {
        if (signedIn) {
            achievementsShown++;
        }
    }

    @Override
    public void showQuests() {
        if (signedIn) {
            questsShown++;
        }
    }

    @Override
    public void setMessageListener(MessageListener listener) {
        messageListener = listener;
    }

    /**
     * Signed out: load failed. A conflicting copy added by a test: a conflict between the kept
     * game and that copy. Otherwise the kept game, or no saved game. The resolving flag is not used.
     */
    @Override
    public void loadSnapshot(String saveId, boolean resolving) {
        if (listener == null) {
            return;
        }
        if (!signedIn) {
            listener.onLoadFailed(new Snapshots.OpenSnapshotResult(null, null));
            return;
        }
        byte[] kept = savedGames.get(saveId);
        byte[] conflicting = conflictingCopies.remove(saveId);
        if (conflicting != null) {
            int conflictId = nextConflictId++;
            openConflicts.put(conflictId, saveId);
            listener.onLoadConflict(new Snapshots.OpenSnapshotResult(new Snapshot(kept), new Snapshot(conflicting)), conflictId);
        } else if (kept != null) {
            listener.onLoaded(new Snapshots.OpenSnapshotResult(new Snapshot(kept), null));
        } else {
            listener.onNoSavedGame(new Snapshots.OpenSnapshotResult(null, null));
        }
    }

    /** Signed in: keeps a copy of data and reports it saved. Signed out: nothing is kept. */
    @Override
    public void saveSnapshot(String saveId, byte[] data, boolean resolving) {
        if (!signedIn) {
            return;
        }
        savedGames.put(saveId, data.clone());
        if (listener != null) {
            listener.onSaved();
        }
    }

    /**
     * Keeps the chosen snapshot as the saved game and hands it back as loaded. An unknown (or
     * already resolved) conflict id reports the load failed. The retry count is not used.
     */
    @Override
    public void resolveConflict(Snapshots.OpenSnapshotResult result, Snapshot snapshot, int conflictId, int retries) {
        String saveId = openConflicts.remove(conflictId);
        if (saveId == null) {
            if (listener != null) {
                listener.onLoadFailed(result);
            }
            return;
        }
        savedGames.put(saveId, snapshot.getSnapshotContents().readFully());
        if (listener != null) {
            listener.onLoaded(new Snapshots.OpenSnapshotResult(snapshot, null));
        }
    }

    // Test hooks

    /** The next load of saveId reports a conflict with this copy. */
    public void addConflictingCopy(String saveId, byte[] data) {
        conflictingCopies.put(saveId, data.clone());
    }

    /** The service sends the game a message; false if no message listener is set. */
    public boolean receiveMessage(String text) {
        MessageListener l = messageListener;
        if (l == null) {
            return false;
        }
        l.onMessage(text);
        return true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Scores submitted to leaderboardId while signed in, oldest first. */
    public List<Long> getScores(String leaderboardId) {
        List<Long> list = scores.get(leaderboardId);
        return list == null ? Collections.emptyList() : Collections.unmodifiableList(list);
    }

    public int getAchievementSteps(String achievementId) {
        return achievementSteps.getOrDefault(achievementId, 0);
    }

    public boolean isUnlocked(String achievementId) {
        return unlockedAchievements.contains(achievementId);
    }

    public List<String> getShownLeaderboards() {
        return Collections.unmodifiableList(shownLeaderboards);
    }

    public int getAchievementsShown() {
        return achievementsShown;
    }

    public int getQuestsShown() {
        return questsShown;
    }

    /** A copy of the saved game kept under saveId, or null. */
    public byte[] getSavedGame(String saveId) {
        byte[] data = savedGames.get(saveId);
        return data == null ? null : data.clone();
    }
}
