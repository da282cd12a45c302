/*
 * Copies the target item's current x and y onto the bomb and makes it visible, so the bomb appears
 * where the target is at that moment.
 */
package com.gartevik.clickers.scripts;

class BombSpawnAction implements Runnable {
	final BombScript bomb;

	BombSpawnAction(BombScript bomb) {
		this.bomb = bomb;
	}

	@Override
	public void run() {
		bomb.bombItem.setX(bomb.targetItem.getX());
		bomb.bombItem.setY(bomb.targetItem.getY());
		bomb.bombItem.setVisible(true);
	}
}
