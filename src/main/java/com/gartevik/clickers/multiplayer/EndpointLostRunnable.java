/*
 * On the game thread, removes a lost endpoint from a guest's host list after logging the current
 * host id; a host does nothing.
 */
package com.gartevik.clickers.multiplayer;

class EndpointLostRunnable implements java.lang.Runnable {

    @Override
    public void run() {
        if (!session.isHost) {
            session.log("Host Id " + session.hostId + " after onEndpointLost");
            session.game.nearbyListDialog.removeHost(endpointId);
        }
    }

    final MultiplayerSession session;
    final String endpointId;

    EndpointLostRunnable(MultiplayerSession session, String id) {
        this.session = session;
        endpointId = id;
    }
}
