/*
 * Runs when the bomb's flight ends. If a mob is present, it takes one fiftieth of the mob's
 * maximum health off its health and shakes the screen, then removes the bomb.
 */
package com.gartevik.clickers.scripts;

import java.math.BigDecimal;

class BombExplodeAction implements Runnable {
	final BombScript bomb;

	BombExplodeAction(BombScript bomb) {
		this.bomb = bomb;
	}

	@Override
	public void run() {
		if (bomb.owner.game.currentMob != null) {
			// For example, a maximum health of 1000 gives 20 damage.
			BigDecimal dmg = bomb.owner.game.currentMob.getMaxHealth().divide(new BigDecimal(50));
			bomb.owner.game.currentMob.setHealth(bomb.owner.game.currentMob.getHealth().subtract(dmg));
			bomb.shake(5);
		}

		bomb.dispose();
	}
}
