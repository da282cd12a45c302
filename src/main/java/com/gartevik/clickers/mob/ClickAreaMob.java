/*
 * Mob that takes tap damage only when the tap lands on its clickPoint image, and shows a bouncing
 * tutorial hint after 20 misses in a row. While a multiplayer session exists, every two seconds it
 * writes the centre of its tvClickArea into game.touchX and game.touchY, the same coordinates the
 * hit test reads.
 */
package com.gartevik.clickers.mob;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.math.Vector2;
import com.gartevik.clickers.data.MobVO;
import com.gartevik.clickers.game.GameStage;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;

import java.math.BigDecimal;

public class ClickAreaMob extends BaseMob
{
	private float timer;
	int missClicks = 0;

	public ClickAreaMob(MobVO vo, GameStage game)
	{
		super(vo,game);

	}

	@Override
	public BigDecimal takeDamage(BigDecimal dps, boolean playFx)
	{
		if (!alive)
		{
			dps = BigDecimal.ZERO;
		}
		else
		{
			ImageItem clickPoint = getActor().getImageById("clickPoint");
			// These are the stage coordinates of the click point's local origin. The test treats
			// them as the lower-left corner of a width-by-height box with strict bounds, so a tap
			// exactly on an edge misses.
			float x = clickPoint.localToStageCoordinates(new Vector2(0, 0)).x;
			float y = clickPoint.localToStageCoordinates(new Vector2(0, 0)).y;

			// Calls with playFx false skip the hit test entirely.
			if (playFx)
			{
				// Only taps inside the click point deal damage; repeated misses show the tutorial.
				if (game.touchX > x && game.touchX < x + clickPoint.getWidth() && game.touchY > y && game.touchY < y + clickPoint.getHeight())
				{
					missClicks = 0;
					hideTutorial();
				}
				else
				{
					missClicks++;
					if (missClicks >= 20)
					{
						showTutorial();
					}
					// A missed tap returns zero without touching health or animation.
					return BigDecimal.ZERO;
				}

			}
	
				dps = dps.multiply(BigDecimal.valueOf(1));
		

			boolean willLive = health.subtract(dps).compareTo(BigDecimal.ZERO) == 1;

			if (mobData.dpsImmune && !playFx)
			{
				dps = BigDecimal.ZERO;
			}
			else if (willLive)
			{
				// Unlike BaseMob, a heal that would go over max health is dropped rather than
				// clamped: health 90, max 100 and dps -20 give 110, so health stays at 90.
				if (health.subtract(dps).compareTo(getMaxHealth()) != 1)
				{
					health = health.subtract(dps);
				}

				if (playFx)
				{

					animState = actor.getSpineActorById("animation").getState();
					animState.setAnimation(0, "hit", false);
					animState.addAnimation(0, "idle", true, 0);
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

	private void hideTutorial()
	{
		actor.setLayerVisibilty("tutorial", false);
	}

	private void showTutorial()
	{
		// Resetting here means another 20 misses are needed before the hint shows again. Alpha is
		// restored first because the sequence ends in a fade-out.
		missClicks = 0;
		actor.setLayerVisibilty("tutorial", true);
		actor.getImageById("tutIcon").getColor().a = 1;
		actor.getImageById("tutIcon").addAction(Actions.sequence(Actions.moveBy(0, 30 * actor.mulY, 0.25f), Actions.moveBy(0, -30 * actor.mulY, 0.25f), Actions.moveBy(0, 30 * actor.mulY, 0.25f), Actions.moveBy(0, -30 * actor.mulY, 0.25f), Actions.fadeOut(1.0f)));
	}

	@Override
	public void onIdle()
	{

	}

	@Override
	public void update(float f)
	{
		super.update(f);
		if (game.multiplayer != null)
		{
			timer += f;
			// The timer restarts at zero instead of keeping the excess, so with 0.75-second frames
			// the point shows on the third update, at 2.25 seconds.
			if (timer >= 2)
			{
				timer = 0;
				showTvPoint();
			}

		}
	}

	private void showTvPoint()
	{
		actor.setLayerVisibilty("tvPoint", true);

		CompositeItem ci = getActor().getCompositeById("tvClickArea");
		game.touchX = ci.localToStageCoordinates(new Vector2(0, 0)).x + ci.getWidth() / 2;
		game.touchY = ci.localToStageCoordinates(new Vector2(0, 0)).y + ci.getHeight() / 2;

		ci.addAction(Actions.sequence(Actions.fadeOut(.5f), Actions.fadeIn(0.5f), Actions.fadeOut(.5f), Actions.fadeIn(0.5f)));
	}

	@Override
	public void playIdle()
	{
		super.playIdle();
	}

	
}
