package com.gartevik.clickers.mob;

import com.badlogic.gdx.f.a.a.a_2;
import com.gartevik.clickers.data.MobVO;
import com.gartevik.clickers.game.GameStage;

public class BigGeneralMob extends BaseMob
{


	public BigGeneralMob(MobVO vo, GameStage game)
	{
		super(vo,game);
	}

	/**
	 * Actor teardown and the removed flag are split here. The flag is set only when the spell
	 * controller runs its task.
	 */
	@Override
	public void vanish()
	{
		com.badlogic.gdx.f.a.a.o a1 = a_2.a(a_2.c(0.1f), a_2.a(new BigGeneralRemovalTask(this)));
		actor.addAction(a1);
		game.spellController.runWhenReady(new BigGeneralActiveTask(this));
	}
}
