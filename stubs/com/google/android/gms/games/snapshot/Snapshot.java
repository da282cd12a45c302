// Stand-in for Google Play services' Snapshot: a saved game held in memory.
package com.google.android.gms.games.snapshot;

public class Snapshot {
    private final SnapshotContents contents;

    public Snapshot(byte[] data) {
        contents = new SnapshotContents(data);
    }

    /** The saved game's contents. */
    public SnapshotContents getSnapshotContents() {
        return contents;
    }
}
