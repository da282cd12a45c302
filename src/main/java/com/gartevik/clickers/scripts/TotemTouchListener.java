/*
 * Handles taps on the totem. While owner.active is set, each press plays the hit sound and a hit
 * animation followed by a looping active animation. Each release counts a tap and lowers the
 * health bar, and when tapCount equals tapTarget the release plays the break animation.
 */
package com.gartevik.clickers.scripts;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

class TotemTouchListener extends ClickListener {
	final TotemScript owner;
	TotemTouchListener(TotemScript owner) {
		this.owner = owner;
	}
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		event.handle();
		if (owner.active) {
			owner.game.soundPlayer.play("TotemAnimationHit");
			owner.animationState.setAnimation(0, "hit", false);
			owner.animationState.addAnimation(0, "active", true, 0);
		}
		return super.touchDown(event, x, y, pointer, button);
	}

	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		super.touchUp(event, x, y, pointer, button);

		if (owner.active) {
			owner.tapCount++;
			// The bar shows the remaining share in percent; with tapTarget 10, three taps give
			// 100*7/10 = 70.
			owner.healthBar.setProgress(100 * (owner.tapTarget - owner.tapCount) / owner.tapTarget);
		}

		// This check runs on every release, whether or not the totem is active.
		if (owner.tapCount == owner.tapTarget) {
			owner.playBreakAnimation();
		}
		
		event.handle();
	}
}
