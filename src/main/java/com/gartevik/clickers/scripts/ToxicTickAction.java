/*
 * Runs the next poison tick; tick queues a new instance each time it runs.
 */
package com.gartevik.clickers.scripts;

class ToxicTickAction implements Runnable {
	final ToxicScript script;

	ToxicTickAction(ToxicScript script) {
		this.script = script;
	}

	@Override
	public void run() {
		script.tick();
	}
}
