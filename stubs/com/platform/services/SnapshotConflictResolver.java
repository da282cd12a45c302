// Stand-in for the game-services library's conflict resolver: keeps the chosen snapshot of a
// conflicted saved game.
package com.platform.services;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.Snapshots;

public interface SnapshotConflictResolver {
    void resolveConflict(Snapshots.OpenSnapshotResult result, Snapshot snapshot, int conflictId, int retries);
}
