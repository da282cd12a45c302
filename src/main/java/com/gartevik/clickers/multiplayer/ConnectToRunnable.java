/*
 * Sends a connection request to a chosen endpoint on the UI thread. The reply goes to a
 * ConnectionResponseHandler that reads this task's fields, and the manager is registered to
 * receive that endpoint's messages.
 */
package com.gartevik.clickers.multiplayer;

import com.google.android.gms.nearby.Nearby;

class ConnectToRunnable implements java.lang.Runnable {
    @Override
    public void run() {
        manager.log("connectTo:" + endpointId + ":" + endpointName);

        Nearby.Connections.sendConnectionRequest(
                manager.apiClient, null, endpointId, null,
                new ConnectionResponseHandler(this), manager);

    }

    final String endpointId;
    final String endpointName;
    final NearbyManager manager;

    ConnectToRunnable(NearbyManager nearbyManager, String id, String name) {
        manager = nearbyManager;
        endpointId = id;
        endpointName = name;
    }

}
