/*
 * A TV mob that can be hit only while it is open and only at a marked click point. openTv and
 * closeTv each schedule the other two seconds later, toggling the clickable flag, and onAttackEnd
 * starts that cycle by closing. takeDamage checks the stored touch position against the stage
 * bounds of the click-point image. In multiplayer, update also sets that touch position to the
 * centre of the click area every two seconds and flashes the area.
 */
package com.gartevik.clickers.mob;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.gartevik.clickers.data.MobVO;
import com.gartevik.clickers.game.GameStage;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;

import java.math.BigDecimal;

public class TvMob extends BaseMob {

	private boolean clickable;
	/**
	 * Seconds since the last click-point display; it only advances in multiplayer games.
	 */
	private float timer;

	public TvMob(MobVO mobVO, GameStage game) {
		super(mobVO, game);
	}

	private Action buildCloseTvAction() {
		return Actions.sequence(Actions.delay(2), Actions.run(new CloseTvTask(this)));
	}

	private Action buildOpenTvAction() {
		return Actions.sequence(Actions.delay(2), Actions.run(new OpenTvTask(this)));
	}

	public void closeTv() {
		clickable = false;

		actor.removeAction(buildCloseTvAction());
		actor.addAction(buildOpenTvAction());
		animState.setAnimation(0, "idle", true);
	}

	public void openTv() {
		clickable = true;

		actor.removeAction(buildOpenTvAction());
		actor.addAction(buildCloseTvAction());
		animState.addAnimation(0, "open", false, 0);
	}

	@Override
	public BigDecimal takeDamage(BigDecimal damage, boolean playFx) {
		BigDecimal dmg;

		ImageItem clickArea = this.getActor().getImageById("clickPoint");
		// The image's local origin converted to stage space gives its lower-left corner for the
		// bounds test below.
		float x = clickArea.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(0, 0)).x;
		float y = clickArea.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(0, 0)).y;
		// Only a touch strictly inside the click point of an open TV counts
		if (!clickable || !(game.touchX > x) || !(game.touchX < x
				+ clickArea.getWidth()) || !(game.touchY > y) || !(game.touchY < y
				+ clickArea.getHeight())) {
			return BigDecimal.ZERO;
		}
		if (!alive) {
			return BigDecimal.ZERO;
		}

		dmg = damage.multiply(BigDecimal.ONE);

		// Remaining health of exactly zero counts as a kill.
		boolean willLive = health.subtract(dmg).compareTo(BigDecimal.ZERO) == 1;
		if (mobData.dpsImmune && !playFx) {
			return BigDecimal.ZERO;
		}
		if (willLive) {
			// A negative hit that would push health above the maximum is skipped rather than
			// clamped.
			if (health.subtract(dmg).compareTo(getMaxHealth()) != 1) {
				health = health.subtract(dmg);
			}
			if (playFx) {
				animState = actor
						.getSpineActorById("animation").getState();
				animState.setAnimation(0, "hit", false);
				animState.addAnimation(0, "idle", true, 0);
				game.soundPlayer.play("Hit1");
			}
		} else {
			if (playFx) {
				game.soundPlayer.play("Hit1");
			}
			die();
		}

		return dmg;

	}

	@Override
	public void update(float delta) {
		super.update(delta);
		if(game.multiplayer!=null) {
			timer += delta;
			// Resetting to zero instead of subtracting two drops any overshoot, so a late frame
			// does not shorten the next interval.
			if(timer>=2) {
				timer = 0;
				showClickPoint();
			}
		}
	}

	private void showClickPoint() {

		actor.setLayerVisibilty("tvPoint", true);

		CompositeItem tv = this.getActor().getCompositeById("tvClickArea");
		// Points the shared touch coordinates at the click area's centre. For example, origin x
		// 100 with width 40 gives touchX 120.
		game.touchX = tv.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(0, 0)).x + tv.getWidth()/2;
		game.touchY = tv.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(0, 0)).y + tv.getHeight()/2;

		tv.addAction(Actions.sequence(Actions.fadeOut(.5f),Actions.fadeIn(.5f),Actions.fadeOut(.5f),Actions.fadeIn(.5f)));
	}

	@Override
	protected void onAttackEnd() {
		super.onAttackEnd();
		closeTv();
	}

	@Override
	public void playIdle() {
		super.playIdle();
	}
}
