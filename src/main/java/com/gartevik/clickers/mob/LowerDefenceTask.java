/*
 * Runnable that takes the troll out of its defending state when run.
 */
package com.gartevik.clickers.mob;

class LowerDefenceTask implements Runnable {
	final RunicTrollMob mob;

	LowerDefenceTask(RunicTrollMob mob) {
		this.mob = mob;
	}

	public void run() {
		mob.lowerDefence();
	}
}
