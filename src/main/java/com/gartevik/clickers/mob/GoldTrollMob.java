/*
 * Gold troll: dies like BaseMob but attaches GoldTrollDeathListener, which delays vanish behind a
 * coin effect. MobFactory creates it for timed, dps-immune mobs whose bossClassName is not
 * RunicTrollScript.
 */
package com.gartevik.clickers.mob;

import com.gartevik.clickers.data.MobVO;
import com.gartevik.clickers.game.GameStage;

import java.math.BigDecimal;

public class GoldTrollMob extends TrollMobBase
{

	public GoldTrollMob(MobVO vo, GameStage game)
	{
		super(vo,game);	
	}

	@Override
	public void die()
	{
		health = BigDecimal.ZERO;
		alive = false;
		animState = actor.getSpineActorById("animation").getState();
		animState.setAnimation(0, "death", false);
		animState.addListener(new GoldTrollDeathListener(this));
	}

	@Override
	public String getTypeName()
	{
		return "GOLD_TROLL_MOB";
	}

}
