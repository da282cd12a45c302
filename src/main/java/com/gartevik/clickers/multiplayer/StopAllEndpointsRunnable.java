/*
 * Drops every Nearby connection the client holds, on the UI thread, without changing the manager's
 * state; stopAllEndpoints posts it.
 */
package com.gartevik.clickers.multiplayer;

import com.google.android.gms.nearby.Nearby;

class StopAllEndpointsRunnable implements java.lang.Runnable {
    @Override
    public void run() {
        Nearby.Connections.stopAllEndpoints(manager.apiClient);
    }

    final NearbyManager manager;

    StopAllEndpointsRunnable(NearbyManager nearbyManager) {
        manager = nearbyManager;
    }
}
