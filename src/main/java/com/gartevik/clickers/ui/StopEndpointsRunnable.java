/*
 * Reaches the nearby service through the listener's panel and its game, and stops all its
 * endpoints when run.
 */
package com.gartevik.clickers.ui;

/**
 * This is posted through postRunnable after a nearby session is left, and it drops the endpoints.
 */
class StopEndpointsRunnable implements Runnable {
	final NearbyClickListener listener;
	
	StopEndpointsRunnable(NearbyClickListener nearbyClickListener) {
		listener = nearbyClickListener;
	}
	@Override
	public void run() {
		listener.panel.game.game.nearby.stopAllEndpoints();
	}

}
