/*
 * Boss enemy: when it vanishes in its final phase, it fills and shows the boss win dialog, stops
 * the mob timer, hides the boss timer and sends a Boss Defeat analytics event, then tears down
 * like any mob. Its idle animation name depends on the stage phase.
 */
package com.gartevik.clickers.mob;

import com.gartevik.clickers.analytics.AnalyticsTracker;
import com.gartevik.clickers.data.MobVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.NumberFormatter;

import java.math.BigDecimal;

public class BossMob extends BaseMob
{
	private final AnalyticsTracker analytics;



	public BossMob(MobVO vo, GameStage game)
	{
		super(vo,game);


		analytics = game.game.analytics;
	}

	@Override
	public void vanish()
	{


		// The final phase is a single-mob stage, or a location index equal to bossIndex. The
		// reward total adds each stage mob's goldDrop when the location level is at least the game
		// level minus one, and otherwise adds defaultGold once per mob; three mobs with
		// defaultGold 50 give 150.
		if (game.currentLocation.getStageData().mobList.size() == 1 || game.currentLocation.index == game.currentLocation.bossIndex)
		{
			BigDecimal minGold = BigDecimal.ZERO;
			for (int i = 0; i < game.currentLocation.getStageData().mobList.size(); i++)
			{
				if (game.currentLocation.level >= game.gameState.getLevel() - 1)
				{
					minGold = minGold.add(new BigDecimal(game.currentLocation.getStageData().mobList.get(i).goldDrop));
				}
				else
				{
					minGold = minGold.add(new BigDecimal(game.currentLocation.getStageData().defaultGold));
				}
			}

			game.bossWinDialog.setBossData(getData(), getElapsed(), game.bestTapsPerSecond, NumberFormatter.abbreviate(minGold)); game.bossWinDialog.show();

			if(getIndex()>0){

				game.bossWinDialog.showNext();
			}
			else {
				game.bossWinDialog.showEnd();
			}
			game.mobTimer.stop();

			game.sceneLoader.getRoot().getCompositeById("bossTimer").getColor().a = 0;
			analytics.trackEvent("Boss Defeat", new BossDefeatParams(this));

		}
		super.vanish();
	}



	@Override
	public void playIdle()
	{
		// Multi-mob stages use the location index as a suffix, so index 2 plays idle2, except at
		// level 55, which plays plain idle like single-mob stages.
		playAnimation(game.currentLocation.getStageData().mobList.size() > 1 && game.currentLocation.level != 55 ? "idle" + game.currentLocation.index : "idle", true);


	}

	@Override
	public String getType()
	{
		return "BOSS_MOB";
	}

	@Override
	public String getTypeName()
	{
		return "BOSS_MOB";
	}

}
