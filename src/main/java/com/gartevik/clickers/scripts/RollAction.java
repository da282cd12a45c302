/*
 * Performs one roll: it gets three distinct cell indexes and places a button in each, with the
 * bonus type picked separately for each cell.
 */
package com.gartevik.clickers.scripts;

class RollAction implements Runnable {
	final RandomMultiplierScript script;

	RollAction(RandomMultiplierScript script) {
		this.script = script;
	}

	@Override
	public void run() {
		int[] indexes = script.rollIndexes();
		for (int i = 0; i < indexes.length; i++) {
			script.placeSlot(BonusType.pick(), indexes[i]);
		}
	}
}
