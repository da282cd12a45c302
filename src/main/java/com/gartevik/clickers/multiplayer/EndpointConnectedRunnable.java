/*
 * Runs on the game thread after a connection is made. The host registers the guest and sends it,
 * in order, a handshake, the current location and, if a live mob exists, that mob; a guest only
 * logs.
 */
package com.gartevik.clickers.multiplayer;

class EndpointConnectedRunnable implements java.lang.Runnable {

    @Override
    public void run() {
        session.game.setGuestMode(true);

        if (session.isHost) {
            session.endpointIds.add(endpointId);
            session.handshakeIndex = 0;

            // The number is the guest's 1-based position in the list, so the first guest gets 1
            // and the second gets 2.
            int handshakeIndex = session.endpointIds.indexOf(endpointId) + 1;
            session.sendTo(endpointId, session.buildHandshake(handshakeIndex));

            session.sendTo(endpointId, session.buildLoadLocation(session.game.currentLocation.level));

            int mobIndex = session.game.getCurrentMobIndex();
            session.log("current mob index: " + mobIndex);
            if (session.game.currentMob != null && session.game.currentMob.isAlive()) {
                session.sendTo(endpointId, session.buildLoadMob(mobIndex));
            }

        } else {
            session.log("Host Id " + session.hostId + " after onEndpointConnected");
        }
    }

    final MultiplayerSession session;
    final String endpointId;

    EndpointConnectedRunnable(MultiplayerSession session, String id) {
        this.session = session;
        endpointId = id;
    }
}
