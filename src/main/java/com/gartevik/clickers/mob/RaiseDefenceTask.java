/*
 * Runnable that puts the troll into its defending state when run.
 */
package com.gartevik.clickers.mob;

class RaiseDefenceTask implements Runnable {
	final RunicTrollMob mob;

	RaiseDefenceTask(RunicTrollMob mob) {
		this.mob = mob;
	}

	public void run() {
		mob.raiseDefence();
	}
}
