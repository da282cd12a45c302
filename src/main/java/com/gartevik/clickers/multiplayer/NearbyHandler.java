/*
 * Interface the session uses to drive Nearby Connections; NearbyManager implements it and posts
 * the connect, advertising, discovery and send calls to the Android UI thread.
 */
package com.gartevik.clickers.multiplayer;

public interface NearbyHandler {
    void connect();
    void setListener(NearbyListener listener);
    void connectTo(String endpointId, String endpointName);

    void sendMessage(String endpointId, byte[] message);

    void restartAdvertising();
    void stopAdvertising();
    void restartDiscovery();
    void stopDiscovery();
    void stopAllEndpoints();
    boolean isConnected();
}
