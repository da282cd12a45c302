/*
 * Runs when a guest picks a host in the nearby dialog. It stores that endpoint as the session's
 * host before connecting, so later sendToHost calls target it, then shows loading, locks the tab
 * buttons and asks the handler to connect.
 */
package com.gartevik.clickers.multiplayer;

import com.gartevik.clickers.dialogs.HostListCallback;

class HostSetupCallback implements HostListCallback {
    @Override
    public void onSelected() {
        task.session.hostId = task.endpointId;
        task.session.game.tabsController.characterTab.nearbyToggle.startLoading();
        task.session.game.tabsController.lockButtons();

        task.session.log("Host Id " + task.session.hostId + " after onEndpointConnected");

        task.session.handler.connectTo( task.endpointId,
                task.endpointName);
    }

    final EndpointFoundRunnable task;

    HostSetupCallback(EndpointFoundRunnable task) {
        this.task = task;
    }
}
