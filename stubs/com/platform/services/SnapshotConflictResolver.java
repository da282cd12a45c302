// Stand-in for the game-services library's conflict resolver: keeps the chosen snapshot of a
// conflicted saved game.
package com.platform.services;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.k;

public interface SnapshotConflictResolver {
    void resolveConflict(k result, Snapshot snapshot, int conflictId, int retries);
}
