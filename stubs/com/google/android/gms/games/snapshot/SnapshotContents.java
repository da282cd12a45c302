// Stand-in for Google Play services' SnapshotContents: the bytes of a saved game, held in memory.
package com.google.android.gms.games.snapshot;

public class SnapshotContents {
    private final byte[] data;

    public SnapshotContents(byte[] data) {
        this.data = data == null ? new byte[0] : data.clone();
    }

    /** Reads the whole contents. */
    public byte[] readFully() {
        // Declares no IOException, unlike Play services' readFully, which does.
        return data.clone();
    }
}
