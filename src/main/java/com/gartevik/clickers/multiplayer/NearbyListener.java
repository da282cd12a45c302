/*
 * Events a NearbyManager passes up to the game session: endpoints found, lost, connected or
 * disconnected, and messages received.
 */
package com.gartevik.clickers.multiplayer;

public interface NearbyListener {
    void onEndpointFound(String endpointId, String deviceId, String serviceId, String endpointName);
    void onEndpointLost(String endpointId);
    void onMessageReceived(String endpointId, byte[] message);
    void onDisconnected(String endpointId);
    void onEndpointConnected(String endpointId);
}
