/*
 * Runs on the UI thread for NearbyManager.sendMessage and sends the bytes to one endpoint through
 * Nearby's reliable message call.
 */
package com.gartevik.clickers.multiplayer;

import com.google.android.gms.nearby.Nearby;

class SendMessageRunnable implements Runnable {
    final NearbyManager manager;
    final String endpointId;
    final byte[] message;

    SendMessageRunnable(NearbyManager manager, String id, byte[] msg) {
        this.manager = manager;
        this.endpointId = id;
        this.message = msg;
    }

    @Override
    public void run() {
        Nearby.Connections.sendReliableMessage(manager.apiClient, endpointId,
                message);
    }
}
