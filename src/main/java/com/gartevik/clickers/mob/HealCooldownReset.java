/*
 * Runnable that clears the troll's heal cooldown so a later defended hit replays the heal effects.
 */
package com.gartevik.clickers.mob;

class HealCooldownReset implements Runnable {
	final RunicTrollMob mob;

	HealCooldownReset(RunicTrollMob mob) {
		this.mob = mob;
	}

	public void run() {
		mob.healCooldown = false;
	}
}
