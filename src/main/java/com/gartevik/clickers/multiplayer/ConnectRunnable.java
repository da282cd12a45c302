/*
 * Run on the UI thread by NearbyManager.connect: it requests a disconnect first, then starts a
 * fresh Play services connection.
 */
package com.gartevik.clickers.multiplayer;

class ConnectRunnable implements Runnable {
    final NearbyManager manager;

    ConnectRunnable(NearbyManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.disconnect();
        manager.log("Connecting");
        manager.apiClient.connect();
    }
}
