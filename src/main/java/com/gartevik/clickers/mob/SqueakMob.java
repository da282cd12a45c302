/*
 * A mob that keeps all of BaseMob's behaviour but plays the extra "HitSqueak" sound after the base
 * hit reaction on every hit.
 */
package com.gartevik.clickers.mob;

import com.gartevik.clickers.data.MobVO;
import com.gartevik.clickers.game.GameStage;

public class SqueakMob extends BaseMob {

	public SqueakMob(MobVO mobData, GameStage game) {
		super(mobData, game);

	}

	@Override
	public void playHit() {
		super.playHit();

		game.soundPlayer.play("HitSqueak");
	}
}
