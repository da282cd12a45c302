/*
 * Detaches the drone actor from its parent once its fade-out has finished.
 */
package com.gartevik.clickers.scripts;

class DroneRemoveAction implements Runnable {
	final DroneScript drone;

	DroneRemoveAction(DroneScript drone) {
		this.drone = drone;
	}

	@Override
	public void run() {
		drone.droneItem.remove();
	}
}
