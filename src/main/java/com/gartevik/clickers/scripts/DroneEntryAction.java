/*
 * Runs once the drone's entry climb ends and starts its random roaming loop.
 */
package com.gartevik.clickers.scripts;

class DroneEntryAction implements Runnable {
	final DroneScript drone;

	DroneEntryAction(DroneScript drone) {
		this.drone = drone;
	}

	@Override
	public void run() {
		drone.flyRandomly();
	}
}
