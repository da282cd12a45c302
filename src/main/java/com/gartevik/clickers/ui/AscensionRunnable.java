package com.gartevik.clickers.ui;

/**
 * This is posted through postRunnable after a nearby session is left, and it drops the endpoints.
 */
class AscensionRunnable implements Runnable {
	final NearbyClickListener listener;
	
	AscensionRunnable(NearbyClickListener nearbyClickListener) {
		listener = nearbyClickListener;
	}
	@Override
	public void run() {
		listener.panel.game.game.nearby.stopAllEndpoints();
	}

}
