/*
 * Runnable that plays the rune-drop sound; die schedules it half a second in.
 */
package com.gartevik.clickers.mob;

class DropRuneTask implements Runnable {
	final RunicTrollMob mob;

	DropRuneTask(RunicTrollMob mob) {
		this.mob = mob;
	}

	public void run() {
		mob.game.soundPlayer.play("RuneDrop");
	}
}
