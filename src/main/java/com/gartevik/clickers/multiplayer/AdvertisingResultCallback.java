/*
 * Receives the result of starting advertising and reaches the manager through the
 * StartAdvertisingRunnable that created it. Success moves the manager to the advertising state; a
 * failure either logs that advertising is already running or falls back to the ready state.
 */
package com.gartevik.clickers.multiplayer;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.nearby.connection.Connections;

class AdvertisingResultCallback implements ResultCallback {
    @Override
    public void onResult(Result result) {
        handleAdvertisingResult(((Connections.StartAdvertisingResult) result));
    }

    public void handleAdvertisingResult(Connections.StartAdvertisingResult result) {
        if (result.getStatus().isSuccess()) {
            startAdvertisingTask.manager.log("startAdvertising:onResult: SUCCESS");
            startAdvertisingTask.manager.setState(1025);
        } else {
            startAdvertisingTask.manager.log("startAdvertising:onResult: FAILURE ");
            int statusCode = result.getStatus().getStatusCode();
            // Status 8001, logged as already advertising, leaves the state as it was; every other
            // failure code sets 1024, the manager's STATE_READY.
            if (statusCode == 8001) {
                startAdvertisingTask.manager.log("STATUS_ALREADY_ADVERTISING");
            } else {
                startAdvertisingTask.manager.setState(1024);
            }
        }
    }

    final StartAdvertisingRunnable startAdvertisingTask;

    AdvertisingResultCallback(StartAdvertisingRunnable task) {
        startAdvertisingTask = task;
    }
}
