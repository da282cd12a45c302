// Stand-in for Google Play services' open-snapshot result (obfuscated name k): the opened snapshot
// and, on a conflict, the conflicting one.
package com.google.android.gms.games.snapshot;

public class k {
    private final Snapshot snapshot;
    private final Snapshot conflictingSnapshot;

    public k(Snapshot snapshot, Snapshot conflictingSnapshot) {
        this.snapshot = snapshot;
        this.conflictingSnapshot = conflictingSnapshot;
    }

    /** The opened snapshot (null when none could be opened). */
    public Snapshot a() {
        return snapshot;
    }

    /** The conflicting snapshot, or null without a conflict. */
    public Snapshot c() {
        return conflictingSnapshot;
    }
}
