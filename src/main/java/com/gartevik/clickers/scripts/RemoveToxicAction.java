/*
 * Runs after the half-second fade-out queued in ToxicScript.dispose.
 */
package com.gartevik.clickers.scripts;

// Removes the toxic item
class RemoveToxicAction implements Runnable {
	final ToxicScript script;

	RemoveToxicAction(ToxicScript script) {
		this.script = script;
	}

	@Override
	public void run() {
		script.toxicItem.remove();
	}
}
