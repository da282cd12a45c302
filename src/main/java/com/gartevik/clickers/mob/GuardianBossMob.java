/*
 * Boss whose hit, idle and death animations take a phase suffix, which is the location index on
 * multi-mob stages. Its death goes through GuardianDeathListener to the vanish it inherits from
 * BossMob.
 */
package com.gartevik.clickers.mob;

import com.gartevik.clickers.data.MobVO;
import com.gartevik.clickers.game.GameStage;

import java.math.BigDecimal;

public class GuardianBossMob extends BossMob
{

	public GuardianBossMob(MobVO vo,GameStage game)
	{
		super(vo,game);
	}

	@Override
	public void die()
	{
		health = BigDecimal.ZERO;
		alive = false;
		animState = actor.getSpineActorById("animation").getState();
		animState.setAnimation(0, "death" + getPhaseSuffix(), false);
		animState.addListener(new GuardianDeathListener(this));
	}

	@Override
	public void playIdle()
	{
		playAnimation("idle" + getPhaseSuffix(), true);
	}

	/**
	 * Follows the same flow as BaseMob.takeDamage, but with suffixed animations, no clamp to max
	 * health and no Heal sound; health 50 hit by dps 50 reaches zero and dies.
	 */
	@Override
	public BigDecimal takeDamage(BigDecimal dps, boolean playFx)
	{
		if (alive)
		{
			boolean willLive = health.subtract(dps).compareTo(BigDecimal.ZERO) == 1;

			if (getData().dpsImmune && !playFx)
			{
				dps = BigDecimal.ZERO;
			}
			else if (willLive)
			{
				health = health.subtract(dps);

				if (playFx)
				{

					animState = actor.getSpineActorById("animation").getState();
					animState.setAnimation(0, "hit" + getPhaseSuffix(), false);
					animState.addAnimation(0, "idle" + getPhaseSuffix(), true, 0);
					game.soundPlayer.play("Hit1");
				}
			}
			else
			{
				if (playFx)
				{
					game.soundPlayer.play("Hit1");
				}
				die();
			}
		}
		return dps;
	}

	// Animation name suffix: the mob index when the stage has several mobs.
	private String getPhaseSuffix()
	{
		// Three stage mobs at location index 1 give hit1, idle1 and death1; a single-mob stage
		// uses the bare names.
		return game.currentLocation.getStageData().mobList.size() > 1 ? game.currentLocation.index + "" : "";
	}

}
