/*
 * Handles the outcome of accepting an incoming connection request. onResult casts the generic
 * result to a Status and passes it to handleAcceptResult, which on success moves the manager to
 * the connected state and tells its listener about the new endpoint.
 */
package com.gartevik.clickers.multiplayer;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class AcceptConnectionCallback implements
        ResultCallback {
    final NearbyManager manager;
    final String endpointId;

    AcceptConnectionCallback(NearbyManager manager, String endpointId) {
        this.manager = manager;
        this.endpointId = endpointId;
    }

    @Override
    public void onResult(Result result) {
        handleAcceptResult(((Status) result));
    }

    public void handleAcceptResult(Status status) {
        if (status.isSuccess()) {
            manager.log("acceptConnectionRequest: SUCCESS");
            // 1027 is the manager's STATE_CONNECTED, so isConnected returns true from here on.
            manager.setState(1027);

            if (manager.listener != null) {
                manager.listener.onEndpointConnected(endpointId);
            }
        } else {
            manager.log("acceptConnectionRequest: FAILURE");
        }
    }
}
