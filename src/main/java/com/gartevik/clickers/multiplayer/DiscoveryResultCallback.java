/*
 * Receives the result of starting discovery and reaches the manager through the
 * StartDiscoveryRunnable that created it. Success moves the manager to the discovering state; a
 * failure logs and may drop back to ready.
 */
package com.gartevik.clickers.multiplayer;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class DiscoveryResultCallback implements ResultCallback {
    @Override
    public void onResult(Result result) {
        handleDiscoveryResult(((Status) result));
    }

    public void handleDiscoveryResult(Status status) {
        if (status.isSuccess()) {
            startDiscoveryTask.manager.log("startDiscovery:onResult: SUCCESS");
            startDiscoveryTask.manager.setState(1026);
        } else {
            startDiscoveryTask.manager.log("startDiscovery:onResult: FAILURE");
            int statusCode = status.getStatusCode();
            // Status 8002, logged as already discovering, keeps the current state; any other
            // failure code sets 1024, which is STATE_READY, so isConnected stays false.
            if (statusCode == 8002) {
                startDiscoveryTask.manager.log("STATUS_ALREADY_DISCOVERING");
            } else {
                startDiscoveryTask.manager.setState(1024);
            }
        }
    }

    final StartDiscoveryRunnable startDiscoveryTask;

    DiscoveryResultCallback(StartDiscoveryRunnable task) {
        startDiscoveryTask = task;
    }
}
