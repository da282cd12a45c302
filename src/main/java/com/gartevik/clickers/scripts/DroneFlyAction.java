/*
 * Runs at the end of each roaming move: it tries to shoot, then queues the next move.
 */
package com.gartevik.clickers.scripts;

class DroneFlyAction implements Runnable {
	final DroneScript drone;

	DroneFlyAction(DroneScript drone) {
		this.drone = drone;
	}

	@Override
	public void run() {
		drone.shoot();
		drone.flyRandomly();
	}
}
