package com.gartevik.clickers.multiplayer;

import com.google.android.gms.nearby.Nearby;

/**
 * Stops this device's advertising through Nearby on the UI thread; it reports no result and leaves
 * the manager's state unchanged.
 */
class StopAdvertisingRunnable implements java.lang.Runnable {
    final NearbyManager manager;

    StopAdvertisingRunnable(NearbyManager nearbyManager) {
        manager = nearbyManager;
    }

    @Override
    public void run() {
        Nearby.Connections.stopAdvertising(manager.apiClient);
    }
}
