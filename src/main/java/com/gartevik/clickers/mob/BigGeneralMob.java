/*
 * Variant whose teardown task leaves removed unset; the removed flag is handled instead by a task
 * queued on game.spellController.runWhenReady.
 */
package com.gartevik.clickers.mob;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.gartevik.clickers.data.MobVO;
import com.gartevik.clickers.game.GameStage;

public class BigGeneralMob extends BaseMob
{


	public BigGeneralMob(MobVO vo, GameStage game)
	{
		super(vo,game);
	}

	@Override
	public void vanish()
	{
		actor.addAction(Actions.sequence(Actions.delay(0.1f), Actions.run(new BigGeneralRemovalTask(this))));
		game.spellController.runWhenReady(new BigGeneralMarkRemovedTask(this));
	}
}
