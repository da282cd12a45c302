/*
 * Turns the gate on after three seconds off, setting the multiplier to -1.
 */
package com.gartevik.clickers.scripts;

class EnergyGateOnAction implements Runnable {
	final EnergyGateScript gate;

	EnergyGateOnAction(EnergyGateScript gate) {
		this.gate = gate;
	}

	@Override
	public void run() {
		gate.activate();
	}
}
