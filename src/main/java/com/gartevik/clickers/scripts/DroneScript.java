/*
 * Adds a drone that flies over the dungeon and drops bombs on the current mob. init fades the
 * drone in at the bottom centre and lifts it. flyRandomly then moves it to random points in a band
 * near the top of the screen, and each arrival runs DroneFlyAction, which calls shoot and queues
 * the next flyRandomly. shoot plays the shoot animation and creates a BombScript. act hides the
 * drone while the menu shows and mirrors it when it crosses the middle, and dispose fades it out
 * and removes it.
 */
package com.gartevik.clickers.scripts;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.AnimationStateListener;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.gartevik.clickers.game.GameStage;

public class DroneScript extends ItemScript {

	protected AnimationStateListener listener;
	CompositeItem droneItem;
	private boolean facingLeft;
	final AnimationState animState;

	/**
	 * The drone actor and its animation state are built here, so they exist before init attaches
	 * them to the scene item.
	 */
	public DroneScript(GameStage game) {
		super(game);
		this.game = game;
		droneItem = game.sceneLoader.getLibraryAsActor("drone");
		animState = droneItem.getSpineActorById("animation").getState();
	}

	public void init(CompositeItem item) {
		super.init(item);

		// centred origin
		droneItem.setOrigin(Align.center);
		item.addActor(droneItem);

		droneItem.setPosition(game.dungeonHelper.getScreenWidth() / 2, 0);
		// Alpha starts at zero so the fade-in that follows takes it from invisible to opaque.
		droneItem.getColor().a = 0;

		// After a 1.5 s fade, the drone climbs screen height minus 400 scaled units over 2.5 s,
		// which puts it at the edge of the roaming band, and then starts roaming.
		droneItem.addAction(Actions.sequence(Actions.fadeIn(1.5f), Actions.moveBy(0, game.dungeonHelper.getScreenHeight() - 400 * item.mulY, 2.5f), Actions.run(new DroneEntryAction(this))));
	}

	final void flyRandomly() {
		// y lies between screenHeight - 400*mulY and screenHeight - 500*mulY; MathUtils.random
		// accepts the larger bound first. For example, a 1000-unit screen with mulY 1 gives 500 to
		// 600.
		float x = MathUtils.random(0f, game.dungeonHelper.getScreenWidth());
		float y = MathUtils.random(game.dungeonHelper.getScreenHeight() - 400 * item.mulY, game.dungeonHelper.getScreenHeight() - 500 * item.mulY);

		// Each move takes 1.75 s, so a shot is attempted about every 1.75 s.
		droneItem.addAction(Actions.sequence(Actions.moveTo(x, y, 1.75f), Actions.run(new DroneFlyAction(this))));
	}

	@Override
	public void act(float delta) {
		// Hiding when menu showing
		if (game.menuVisible)
			droneItem.setVisible(false);
		else {
			if (!droneItem.isVisible()) droneItem.setVisible(true);
		}

		// facingLeft records the current mirror state, so scaleX is negated only when the drone
		// crosses the midpoint rather than every frame; negating keeps the scale's magnitude.
		if (droneItem.getX() > (game.dungeonHelper.getGameLayer().getWidth() / 2)) {
			if (!facingLeft) {
				droneItem.setScaleX(droneItem.getScaleX() * -1);
				facingLeft = true;
			}
		} else {
			if (facingLeft) {
				droneItem.setScaleX(droneItem.getScaleX() * -1);
				facingLeft = false;
			}
		}
	}

	@Override
	public void dispose() {
		// The actor is removed only after the half-second fade-out completes.
		droneItem.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new DroneRemoveAction(this))));
	}

	final void shoot() {
		// No shot is fired when there is no location or mob, in adventure mode without an
		// adventure location, while the farming or adventure controller is active, or after
		// tooLongTimer has expired. Roaming continues either way, because flyRandomly is called
		// after shoot returns.
		if (game.currentLocation == null
				|| (game.adventureMode && game.currentAdventureLocation == null)
				|| game.currentMob == null
				|| game.farmingController.active
				|| game.adventureController.active
				|| game.tooLongTimer.expired) {
			return;
		}

		animState.setAnimation(0, "shoot", false);

		// A new listener is stored for each shot, so DroneAnimListener removes the one held in
		// drone.listener when the animation completes.
		listener = new DroneAnimListener(this);
		animState.addListener(listener);

		CompositeItem bombItem = game.sceneLoader.getLibraryAsActor("bomb");
		// The bomb is not placed on the scene here; BombScript.init adds it to the game layer.
		bombItem.addScript(new BombScript(this, droneItem));
	}
}
