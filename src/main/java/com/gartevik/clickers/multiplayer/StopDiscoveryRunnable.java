package com.gartevik.clickers.multiplayer;

import com.google.android.gms.nearby.Nearby;
import com.gartevik.clickers.R;

/**
 * Stops discovery on the UI thread, reading the same service id resource that
 * StartDiscoveryRunnable discovers with, and leaves the manager's state as it was.
 */
class StopDiscoveryRunnable implements java.lang.Runnable {
    @Override
    public void run() {
        String serviceId = manager.activity.getString(R.string.service_id);
        Nearby.Connections.stopDiscovery(manager.apiClient, serviceId);
    }

    final NearbyManager manager;

    StopDiscoveryRunnable(NearbyManager nearbyManager) {
        manager = nearbyManager;
    }
}
