/*
 * Ends a roll cycle: it removes the current bonus buttons, then schedules the next roll on the
 * same script.
 */
package com.gartevik.clickers.scripts;

class RefreshSlotsAction implements Runnable {
	final RandomMultiplierScript script;

	RefreshSlotsAction(RandomMultiplierScript script) {
		this.script = script;
	}

	@Override
	public void run() {
		script.clearSlots();
		script.scheduleRoll();
	}
}
