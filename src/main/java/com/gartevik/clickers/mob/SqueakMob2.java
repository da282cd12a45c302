/*
 * Mob that keeps BaseMob's hit animation and Hit1 sound and adds the HitSqueak sound on every hit.
 */
package com.gartevik.clickers.mob;

import com.gartevik.clickers.data.MobVO;
import com.gartevik.clickers.game.GameStage;

public class SqueakMob2 extends BaseMob{

	public SqueakMob2(MobVO vo, GameStage game){
		super(vo, game);
	}

	@Override
	public void playHit()
	{
		super.playHit();
		game.soundPlayer.play("HitSqueak");
	}

}
