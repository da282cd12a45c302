// Stand-in for Google Play services' GoogleApiClient: no service, no network. connect() only
// marks the client connecting; a test ends the attempt (connected, failed) or suspends it, and the
// registered callbacks hear of it.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
        private final List<Api<?>> apis = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public Builder addApi(Api<?> api) {
            apis.add(api);
            return this;
        }

        /**
         * Play services' build throws IllegalArgumentException when no API was added, while this
         * stub builds a client without any.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final List<Api<?>> apis;
    private boolean connecting;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        callbacks = new ArrayList<>(builder.callbacks);
        failedListeners = new ArrayList<>(builder.failedListeners);
        apis = new ArrayList<>(builder.apis);
    }

    public void connect() {
        if (!connected) {
            connecting = true;
        }
    }

    public void disconnect() {
        connecting = false;
        connected = false;
    }

    public void reconnect() {
        disconnect();
        connect();
    }

    // Test hooks

    public boolean isConnecting() {
        return connecting;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean hasApi(Api<?> api) {
        return apis.contains(api);
    }

    /** Ends the connection attempt with success. */
    public void connectionSucceeded(Bundle connectionHint) {
        if (!connecting) {
            throw new IllegalStateException("not connecting");
        }
        connecting = false;
        connected = true;
        for (ConnectionCallbacks c : new ArrayList<>(callbacks)) {
            c.onConnected(connectionHint);
        }
    }

    /** Ends the connection attempt with failure. */
    public void connectionFailed(ConnectionResult result) {
        if (!connecting) {
            throw new IllegalStateException("not connecting");
        }
        connecting = false;
        for (OnConnectionFailedListener l : new ArrayList<>(failedListeners)) {
            l.onConnectionFailed(result);
        }
    }

    /** Drops a connected client's link to the service. */
    public void connectionSuspended(int cause) {
        if (!connected) {
            throw new IllegalStateException("not connected");
        }
        // Play services tries to restore a suspended connection by itself and then calls
        // onConnected, while this stub stays disconnected until connect and connectionSucceeded
        // are called again.
        connected = false;
        for (ConnectionCallbacks c : new ArrayList<>(callbacks)) {
            c.onConnectionSuspended(cause);
        }
    }
}
