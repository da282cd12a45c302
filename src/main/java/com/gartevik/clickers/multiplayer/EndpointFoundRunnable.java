/*
 * On the game thread, lists a discovered host in a guest's nearby dialog with a HostSetupCallback
 * that connects when the player picks it; a host ignores found endpoints.
 */
package com.gartevik.clickers.multiplayer;

class EndpointFoundRunnable implements java.lang.Runnable {

    @Override
    public void run() {
        if (!session.isHost) {

            session.game.nearbyListDialog.addHost(endpointId, endpointName, new HostSetupCallback(this));

        }
    }

    final MultiplayerSession session;
    final String endpointId;
    final String endpointName;

    EndpointFoundRunnable(MultiplayerSession session, String id, String name) {
        this.session = session;
        endpointId = id;
        endpointName = name;
    }
}
