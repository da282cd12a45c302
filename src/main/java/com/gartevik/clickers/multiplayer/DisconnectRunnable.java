/*
 * Disconnects the Play services client on the UI thread, skipping the call when the client field
 * is null.
 */
package com.gartevik.clickers.multiplayer;

class DisconnectRunnable implements java.lang.Runnable {
    final NearbyManager manager;

    DisconnectRunnable(NearbyManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.apiClient != null) {
            manager.log("Disconnecting");
            manager.apiClient.disconnect();
        }
    }
}
