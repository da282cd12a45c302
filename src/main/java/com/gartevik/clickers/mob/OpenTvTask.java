/*
 * Runnable that opens the given TV mob, making it clickable, when run.
 */
package com.gartevik.clickers.mob;

class OpenTvTask implements Runnable {
	final TvMob mob;

	OpenTvTask(TvMob mob) {
		this.mob = mob;
	}

	public void run() {
		mob.openTv();
	}
}
