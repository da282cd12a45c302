// Stand-in for Google Play services' Snapshots: only its open-snapshot result is used.
package com.google.android.gms.games.snapshot;

public interface Snapshots {
    /** The opened snapshot and, on a conflict, the conflicting one. */
    class OpenSnapshotResult {
        private final Snapshot snapshot;
        private final Snapshot conflictingSnapshot;

        /**
         * Unlike the Play services interface, this carries no Status or conflict id and is not a
         * Result.
         */
        public OpenSnapshotResult(Snapshot snapshot, Snapshot conflictingSnapshot) {
            this.snapshot = snapshot;
            this.conflictingSnapshot = conflictingSnapshot;
        }

        /** The opened snapshot (null when none could be opened). */
        public Snapshot getSnapshot() {
            return snapshot;
        }

        /** The conflicting snapshot, or null without a conflict. */
        public Snapshot getConflictingSnapshot() {
            return conflictingSnapshot;
        }
    }
}
