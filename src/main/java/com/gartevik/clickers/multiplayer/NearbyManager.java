/*
 * Wraps a GoogleApiClient with the Nearby Connections API and implements NearbyHandler for the
 * game. Outgoing requests (connect, advertise, discover, connect to an endpoint, send, stop) are
 * wrapped in small Runnables and run through activity.runOnUiThread, and their asynchronous
 * results come back to callbacks that log and call setState. Incoming library events (endpoints
 * found or lost, connection requests, messages, disconnects) arrive on this object and are
 * forwarded to the single NearbyListener set by setListener. The int state is the only connection
 * state kept, and isConnected reads it.
 */
package com.gartevik.clickers.multiplayer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.gartevik.clickers.BaseGameActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.Connections;

public class NearbyManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        Connections.ConnectionRequestListener, Connections.EndpointDiscoveryListener, Connections.MessageListener,
        NearbyHandler {
    /**
     * Starts at STATE_IDLE (1023). Only setState writes it, called here and by the result
     * callbacks with the matching literal numbers.
     */
    private int state = STATE_IDLE;
    /**
     * Built once in the constructor with this object as both the connection and the failure
     * listener, so onConnected, onConnectionSuspended and onConnectionFailed drive state changes.
     */
    final GoogleApiClient apiClient;

    /**
     * Receives the forwarded events; the found, lost and message paths skip forwarding while it is
     * null.
     */
    NearbyListener listener;

    BaseGameActivity activity;

    public NearbyManager(BaseGameActivity activity) {
        this.activity = activity;
        apiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .addApi(Nearby.CONNECTIONS_API)
                .build();
    }

    @Override
    public void connect() {
        // ConnectRunnable requests a disconnect first, so a repeated connect begins from a
        // disconnected client.
        activity.runOnUiThread(new ConnectRunnable(this));
    }

    public void disconnect() {
        activity.runOnUiThread(new DisconnectRunnable(this));
    }

    /**
     * Check to see if the device is currently connected or connecting to Wifi.
     * We use this check to determine whether the Nearby Connections API will be able to establish
     * a connection to another device that is also using the API.
     */
    public boolean isWifiConnected() {
        ConnectivityManager connMgr = (ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    public void restartAdvertising() {
        // The stop runnable goes to the UI thread before the start runnable, so the stop request
        // is issued before the new advertising starts.
        stopAdvertising();
        activity.runOnUiThread(new StartAdvertisingRunnable(this));
    }

    @Override
    public void stopAdvertising() {
        activity.runOnUiThread(new StopAdvertisingRunnable(this));
    }

    @Override
    public void restartDiscovery() {
        stopDiscovery();
        // Same order as advertising: the stop request is issued before the new discovery.
        activity.runOnUiThread(new StartDiscoveryRunnable(this));
    }

    @Override
    public void stopDiscovery() {
        activity.runOnUiThread(new StopDiscoveryRunnable(this));
    }

    /**
     * Values outside 1023 to 1027 are stored but not logged.
     */
    void setState(int state) {
        this.state = state;
        switch (this.state) {
            case STATE_IDLE:
                log("State: STATE_IDLE");
                break;
            case STATE_READY:
                log("State: STATE_READY");
                break;
            case STATE_ADVERTISING:
                log("State: STATE_ADVERTISING");
                break;
            case STATE_DISCOVERING:
                log("State: STATE_DISCOVERING");
                break;
            case STATE_CONNECTED:
                log("State: STATE_CONNECTED");
                break;
        }
    }

    @Override
    public boolean isConnected() {
        // True only after an accepted request or a successful connection response set 1027;
        // onDisconnected drops it back to STATE_READY.
        return state == STATE_CONNECTED;
    }

    // State constants
    private static final int STATE_IDLE = 1023;
    private static final int STATE_READY = 1024;
    private static final int STATE_ADVERTISING = 1025;
    private static final int STATE_DISCOVERING = 1026;
    private static final int STATE_CONNECTED = 1027;


    @Override
    public void connectTo(String endpointId, String endpointName) {
        activity.runOnUiThread(new ConnectToRunnable(this, endpointId, endpointName));
    }

    @Override
    public void setListener(NearbyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConnected(Bundle bundle) {
        log("onConnected");
        // Reached after the first connect or after the reconnect below; advertising and discovery
        // results can then move the state further.
        setState(STATE_READY);
    }

    @Override
    public void onConnectionSuspended(int i) {
        log("onConnectionSuspended: " + i);
        setState(STATE_IDLE);

        // The state stays IDLE until Play services calls onConnected again.
        apiClient.reconnect();
    }

    @Override
    public void onConnectionRequest(final String endpointId, final String deviceId, String endpointName,
                              byte[] payload) {

        log("onConnectionRequest:" + endpointId + ":" + endpointName);

        // Each incoming request is accepted, with the manager passed as the message listener for
        // that endpoint; AcceptConnectionCallback handles the result.
        Nearby.Connections.acceptConnectionRequest(apiClient, endpointId, payload, this)
                .setResultCallback(
                        new AcceptConnectionCallback(this, endpointId));
    }

    @Override
    public void onEndpointFound(String endpointId, String deviceId,
                                 String serviceId, String endpointName) {
        log("onEndpointFound:" + endpointId + ":" + endpointName);
        if (listener != null) {
            listener.onEndpointFound(endpointId, deviceId, serviceId, endpointName);
        }
    }

    @Override
    public void onEndpointLost(String endpointId) {
        log("onEndpointLost:" + endpointId);
        if (listener != null) {
            listener.onEndpointLost(endpointId);
        }
    }

    @Override
    public void stopAllEndpoints() {
        activity.runOnUiThread(new StopAllEndpointsRunnable(this));
    }

    /**
     * Sends the payload to an endpoint as a reliable message, on the UI thread.
     */
    @Override
    public void sendMessage(String endpointId, byte[] payload) {
        activity.runOnUiThread(new SendMessageRunnable(this, endpointId, payload));
    }

    @Override
    public void onMessageReceived(String endpointId, byte[] payload,
                                  boolean isReliable) {
        // isReliable is dropped; the listener receives only the sender and the bytes.
        if (listener != null) {
            listener.onMessageReceived(endpointId, payload);
        }
    }

    @Override
    public void onDisconnected(String endpointId) {
        log("onDisconnected:" + endpointId);
        // The listener hears about the loss before the state returns to ready.
        listener.onDisconnected(endpointId);
        setState(STATE_READY);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        log("onConnectionFailed: " + connectionResult);
        // Only the state changes here, with no retry, so a new connect call is needed.
        setState(STATE_IDLE);
    }

    final void log(String log) {
    }
}
