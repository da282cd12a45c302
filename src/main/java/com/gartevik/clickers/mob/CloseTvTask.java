/*
 * Runnable that closes the given TV mob whenever an action runs it.
 */
package com.gartevik.clickers.mob;

class CloseTvTask implements Runnable {
	final TvMob mob;

	CloseTvTask(TvMob mob) {
		this.mob = mob;
	}

	public void run() {
		mob.closeTv();
	}
}
