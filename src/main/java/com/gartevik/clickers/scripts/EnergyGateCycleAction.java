/*
 * Ends one off/on cycle by queueing the next one on the gate's item.
 */
package com.gartevik.clickers.scripts;

class EnergyGateCycleAction implements Runnable {
	final EnergyGateScript gate;

	EnergyGateCycleAction(EnergyGateScript gate) {
		this.gate = gate;
	}

	@Override
	public void run() {
		gate.scheduleCycle();
	}
}
