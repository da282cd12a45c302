package com.gartevik.clickers.multiplayer;

import com.google.android.gms.nearby.Nearby;
import com.gartevik.clickers.R;

/**
 * Starts discovery for the service id held in the app's string resources, on the UI thread.
 * Without Wi-Fi it only logs and returns; otherwise found endpoints go to the manager and the
 * result goes to DiscoveryResultCallback.
 */
class StartDiscoveryRunnable implements java.lang.Runnable {

    @Override
    public void run() {
        manager.log("startDiscovery");

        if (!manager.isWifiConnected()) {
            manager.log("startDiscovery: not connected to WiFi network.");
            return;
        }

        String serviceId = manager.activity.getString(R.string.service_id);

        Nearby.Connections.startDiscovery(
                manager.apiClient, serviceId, 300000000000L, manager)
                .setResultCallback(new DiscoveryResultCallback(this));

    }
    final NearbyManager manager;

    StartDiscoveryRunnable(NearbyManager nearbyManager) {
        manager = nearbyManager;
    }
}
