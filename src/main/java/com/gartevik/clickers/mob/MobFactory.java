/*
 * Chooses the Mob subclass for a MobVO: a positive timer selects the boss-style branch and
 * anything else selects the regular branch, and bossClassName picks the class within each branch.
 */
package com.gartevik.clickers.mob;

import com.gartevik.clickers.data.MobVO;
import com.gartevik.clickers.game.GameStage;

public class MobFactory
{
	public static BaseMob create(MobVO vo, GameStage game)
	{

		// Names are tested in order, so a named class wins over dpsImmune: timer 30 with
		// bossClassName PunisherScript gives a Tanker even when the mob is dps-immune.
		// bossClassName must not be null.
		if (vo.timer > 0)
		{
			if (vo.bossClassName.equals("PunisherScript"))
			{	return new Tanker(vo, game);}
			else if(vo.bossClassName.equals("ThreeHeadsScript")){
				return new MultiTargetMob(vo, game);}
			else if (vo.bossClassName.equals("SentinelScript"))
			{	return new TvMob(vo, game);}
			else if (vo.bossClassName.equals("ProfessorBunkerScript"))
			{	return new TvClickChallenge(vo, game);}
			else if (vo.bossClassName.equals("BigGeneralT1Script"))
			{	return new BigGeneralMob(vo, game);}
			else if (vo.bossClassName.equals("AdventureBossScript"))
			{	return new PulsingTanker(vo, game);}
			else if (vo.dpsImmune)
			{
				if(vo.bossClassName.equals("RunicTrollScript")){
					return new RunicTrollMob(vo, game);
				}
				else{
					return new GoldTrollMob(vo, game);
				}
			}
			else if(vo.bossClassName.equals("GuardianBossScript")){
				return new GuardianBossMob(vo, game);
			}
			else {	return new BossMob(vo, game);}
		}
		else
		{
			// SentinelScript maps to TvMob in both branches; unmatched names fall back to BaseMob
			// here and to BossMob in the timed branch.
			if (vo.bossClassName.equals("PilyasosScript"))
			{	return new ClickAreaMob(vo, game);}
			else if (vo.bossClassName.equals("SentinelScript"))
			{	return new TvMob(vo, game);}
			else if (vo.bossClassName.equals("Tofukatron"))
			{	return new SqueakMob(vo, game);}
			else if (vo.bossClassName.equals("Budginator"))
			{	return new BirdMob(vo, game);}
			else if (vo.bossClassName.equals("EyleyWhiley"))
			{	return new SqueakMob2(vo, game);}
			else
			{	return new BaseMob(vo, game);}
		}
	}
}
