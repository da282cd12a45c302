/*
 * Reacts to the remote endpoint's answer to a connection request made by ConnectToRunnable, using
 * that task for the manager and for the endpoint name in its logs.
 */
package com.gartevik.clickers.multiplayer;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.nearby.connection.Connections;

class ConnectionResponseHandler implements Connections.ConnectionResponseCallback {
    @Override
    public void onConnectionResponse(String endpointId, Status status, byte[] bytes) {
        if (status.isSuccess()) {
            connectTask.manager.log("onConnectionResponse: " + connectTask.endpointName + " SUCCESS");
            // 1027 is STATE_CONNECTED. Unlike the accept path, no listener is told here, and a
            // failure only logs.
            connectTask.manager.setState(1027);

        } else {
            connectTask.manager.log("onConnectionResponse: " + connectTask.endpointName + " FAILURE");

        }
    }

    final ConnectToRunnable connectTask;

    ConnectionResponseHandler(ConnectToRunnable task) {
        connectTask = task;
    }
}
