/*
 * Turns the gate off at the start of each cycle, setting the multiplier to 1.
 */
package com.gartevik.clickers.scripts;

class EnergyGateOffAction implements Runnable {
	final EnergyGateScript gate;

	EnergyGateOffAction(EnergyGateScript gate) {
		this.gate = gate;
	}

	@Override
	public void run() {
		gate.deactivate();
	}
}
