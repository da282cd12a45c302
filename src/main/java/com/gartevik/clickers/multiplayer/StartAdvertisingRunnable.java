/*
 * Starts advertising this device on the UI thread for NearbyManager.restartAdvertising. Without
 * Wi-Fi it only logs and returns, so the state stays as it was; otherwise it advertises with
 * metadata naming this app's package, with the manager as connection-request listener, and
 * AdvertisingResultCallback handles the result.
 */
package com.gartevik.clickers.multiplayer;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.AppIdentifier;
import com.google.android.gms.nearby.connection.AppMetadata;

import java.util.ArrayList;
import java.util.List;

class StartAdvertisingRunnable implements java.lang.Runnable {
    @Override
    public void run() {
        manager.log("startAdvertising");

        if (!manager.isWifiConnected()) {
            manager.log("startAdvertising: not connected to WiFi network.");
            return;
        }
        List<AppIdentifier> appIdentifierList = new ArrayList<>();
        appIdentifierList.add(new AppIdentifier(manager.activity.getPackageName()));
        AppMetadata appMetadata = new AppMetadata(appIdentifierList);

        Nearby.Connections.startAdvertising(
                manager.apiClient, null, appMetadata, 300000000000L, manager).setResultCallback(
                new AdvertisingResultCallback(this));
    }

    final NearbyManager manager;

    StartAdvertisingRunnable(NearbyManager nearbyManager) {
        manager = nearbyManager;
    }
}
