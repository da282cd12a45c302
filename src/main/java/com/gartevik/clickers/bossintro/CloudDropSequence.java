/*
 * Stages a boss intro on the scene root with two translucent cloud images drawn just above the
 * background. begin creates the clouds and sets them moving, and updateClouds must then be called
 * every frame to scroll and wrap them. startDrop drops the boss actor off the bottom of the
 * screen, then endSequence removes the clouds, turns the multiplayer controls back on and runs the
 * callback. startRise fades the music, flies the clouds upward and plays a timed run of captions
 * that ends with the island launch and adventure music. The cloudY field is used as a shared
 * vertical speed for both clouds, and it grows while falling is set.
 */
package com.gartevik.clickers.bossintro;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Interpolation;
import com.gartevik.clickers.game.GameStage;

public class CloudDropSequence {

	GameStage game;
	private com.badlogic.gdx.scenes.scene2d.ui.Image cloudLeft;
	private com.badlogic.gdx.scenes.scene2d.ui.Image cloudRight;
	/**
	 * Vertical speed in units per second. Negative values move the clouds down and positive values
	 * move them up.
	 */
	private float cloudY;
	private float fallSpeed;
	private float startY;
	private float endY;

	private boolean moving;
	public boolean active;
	public boolean finished;
	boolean falling = false;
	private Runnable onDone;
	private TextureRegion cloudRegion;

	public CloudDropSequence (GameStage game) {
		this.game = game;
	}

	public void begin () {
		// Every distance is scaled by the root's mulY. With mulY 1 the clouds start drifting down
		// at 1200 per second.
		startY = 2400f * game.sceneLoader.getRoot().mulY;
		endY = -1200f * game.sceneLoader.getRoot().mulY;
		fallSpeed = 2000f * game.sceneLoader.getRoot().mulY;
		cloudY = endY;

		createClouds();

		active = true;
		positionCloudX(cloudLeft, 0);
		positionCloudY(cloudLeft, 0);
		// One z step above backgroundImg keeps the clouds behind the other scene actors.
		cloudLeft.setZIndex(game.sceneLoader.getRoot().getImageById("backgroundImg").getZIndex() + 1);
		positionCloudX(cloudRight, 1);
		positionCloudY(cloudRight, 0);
		cloudRight.setZIndex(game.sceneLoader.getRoot().getImageById("backgroundImg").getZIndex() + 1);

		moving = true;

		if (game.multiplayer != null) {
			game.multiplayer.selectedItem.setVisible(false);
			game.multiplayer.hide();
		}
	}

	private void createClouds () {
		cloudRegion = game.sceneLoader.getRm().getTextureRegion("bossCloud");
		cloudLeft = new com.badlogic.gdx.scenes.scene2d.ui.Image(cloudRegion);
		cloudRight = new com.badlogic.gdx.scenes.scene2d.ui.Image(cloudRegion);
		cloudLeft.setScale(0.5f);
		cloudRight.setScale(0.5f);
		cloudLeft.getColor().a = 0.75f;
		cloudRight.getColor().a = 0.75f;

		game.sceneLoader.getRoot().addActor(cloudLeft);
		game.sceneLoader.getRoot().addActor(cloudRight);
	}

	final void removeClouds () {
		cloudLeft.remove();
		cloudRight.remove();

	}

	public void shakeBoss () {
		if (game.currentAdventureLocation != null && game.currentAdventureLocation.getActor() != null) {
			// Moves the actor left by a fortieth of the width, right by a twentieth, then left by
			// a fortieth again, a net shift of zero over 0.75 seconds. It then calls itself, so
			// the shake repeats until the actor's actions are cleared.
			game.currentAdventureLocation.getActor().addAction(
				Actions.sequence(Actions.moveBy(-game.screenBounds.getWidth() / 40f * game.currentLocation.getScale().mulX, 0f, 0.25f),
					Actions.moveBy(game.screenBounds.getWidth() / 20f * game.currentLocation.getScale().mulX, 0f, 0.25f),
					Actions.moveBy(-game.screenBounds.getWidth() / 40f * game.currentLocation.getScale().mulX, 0f, 0.25f),
					Actions.run(new Runnable() {
						@Override
						public void run () {
							shakeBoss();
						}
					})));
		}
	}

	public void endSequence () {
		// Clearing the root cancels any delayed runs that startRise or runDialogue have still
		// queued.
		game.sceneLoader.getRoot().clearActions();
		removeClouds();
		active = false;
		moving = false;
		falling = false;
		deactivate();
		finished = false;
		if (game.multiplayer != null) {
			game.multiplayer.getInteractiveLayerGroup().setEnabled(true);
			game.multiplayer.selectedItem.setVisible(true);
		}

		// The callback runs last, after the state is reset, so it may start a new sequence.
		if (onDone != null) {
			onDone.run();
		}

	}

	public void startDrop (Runnable done) {
		// The callback is stored before the drop starts because endSequence, which runs at the end
		// of the drop, invokes it.
		this.onDone = done;
		falling = true;
		dropBoss();

	}

	private void dropBoss () {
		if (game.multiplayer != null) {
			game.multiplayer.getInteractiveLayerGroup().setEnabled(false);
		}
		game.soundPlayer.playCachedEffect("FallingWhistle");
		// Clearing the actor's actions stops the repeating shakeBoss loop before the drop is
		// added.
		game.currentAdventureLocation.getActor().clearActions();
		game.currentAdventureLocation
			.getActor()
			.addAction(
				Actions.sequence(
					Actions.delay(3.0f),
					Actions.moveTo(game.currentAdventureLocation.getActor().getX(), game.screenBounds.getY()
						- game.currentAdventureLocation.getActor().getHeight(), 2f, Interpolation.pow2),
					Actions.run(new Runnable() {
						@Override
						public void run () {
							endSequence();
						}
					})));

	}

	public void deactivate () {
		moving = false;
	}

	public void updateClouds (float delta) {

		if (moving) {
			moveCloud(cloudLeft, delta, 0);
			moveCloud(cloudRight, delta, 1);
			if (falling) {
				// While falling, the speed rises by fallSpeed each second. From begin, with mulY
				// 1, -1200 plus 2000 per second reaches 0 after 0.6 seconds, and after that the
				// clouds move upward.
				cloudY += (fallSpeed * delta);
			}
		}

	}

	private void moveCloud (com.badlogic.gdx.scenes.scene2d.ui.Image cloud, float delta, int side) {
		cloud.setY(cloud.getY() + (cloudY * delta));

		// When a rising cloud passes the top edge it is moved below the screen, and when a sinking
		// cloud passes the bottom it is moved above, so the clouds loop.
		if (cloudY > 0 && cloud.getY() > game.screenBounds.getY() + game.screenBounds.topOffset + cloud.getHeight()) {
			positionCloudY(cloud, 1);
			positionCloudX(cloud, side);

		}
		if (cloudY < 0 && cloud.getY() < game.screenBounds.getY() - cloud.getHeight()) {
			positionCloudY(cloud, 0);
			positionCloudX(cloud, side);
		}

	}

	private void positionCloudX (com.badlogic.gdx.scenes.scene2d.ui.Image cloud, int side) {
		// Side 0 keeps the cloud in the left half and side 1 in the right half. With x 0, width
		// 1000, cloud width 400 and scale 0.5, side 1 gives a random x from 500 to 800.
		cloud.setX(MathUtils.random(
			game.screenBounds.getX() + (game.screenBounds.getWidth() / 2f) * side,
			game.screenBounds.getX() + (game.screenBounds.getWidth() / 2f) * side + (game.screenBounds.getWidth() / 2f)
				- (cloud.getWidth() * cloud.getScaleX())));
	}

	private void positionCloudY (com.badlogic.gdx.scenes.scene2d.ui.Image cloud, int side) {

		// Here side picks the edge and not the half: 0 places the cloud above the top edge, any
		// other value places it below the bottom, with a random extra offset of up to twice the
		// scaled height.
		if (side == 0) {
			cloud.setY(game.screenBounds.getY() + game.screenBounds.topOffset + MathUtils.random(cloud.getHeight() * 2 * cloud.getScaleY()));
		} else {
			cloud.setY(game.screenBounds.getY() - cloud.getHeight() - MathUtils.random((cloud.getHeight() * 2) * cloud.getScaleY()));
		}

	}

	public void startRise () {
		finished = true;
		if (game.multiplayer != null) {
			game.multiplayer.getInteractiveLayerGroup().setEnabled(false);
		}
		// Asks for the current track to fade to volume 0 over 2 seconds.
		game.musicPlayer.addTween(game.soundPlayer.currentMusic, 0, 2);
		// A positive speed that keeps growing while falling is set sends the clouds upward faster
		// and faster, until the delayed run below removes them after 3 seconds.
		cloudY = startY;
		falling = true;

		game.showAdventureLocationTransition(game.game.saveData.adventures[game.adventureIndex].locationLevel, 3);

		game.soundPlayer.playCachedEffect("FallingWhistle");
		game.sceneLoader
			.getRoot()
			.addAction(
				Actions.sequence(Actions.delay(3f), Actions.run(new Runnable() {
					@Override
					public void run () {
						falling = false;
						removeClouds();
						runDialogue();

					}

				})));

		game.hideHudForAdventure();

	}

	public void runDialogue () {

		game.soundPlayer.playSoundFile("FactoryWorking");
		// Timeline from this call: captions at 2, 4 and 6 seconds, the Say runnables at 8, 11 and
		// 14 seconds, the launch at 16 seconds, and the change to adventure music 3 seconds after
		// the launch.
		game.sceneLoader
			.getRoot()
			.addAction(
				Actions.sequence(Actions.delay(2f),
					Actions.run(new Runnable() {
						@Override
						public void run () {
							showText("Configuring \n steam pressure...");
						}
					}), Actions.delay(2f), Actions.run(new Runnable() {
						@Override
						public void run () {
							showText("Gimme the ratchet!!!");
						}
					}), Actions.delay(2f), Actions.run(new Runnable() {
						@Override
						public void run () {
							showText("Jet engine one!!");
						}
					}), Actions.delay(2f), Actions.run(new SayJetEngine(this)), Actions.delay(3f), Actions.run(new SayAirborne(this)), Actions.delay(3f),
					Actions.run(new SayTofukatron(this)), Actions.delay(2f),

					Actions.run(new Runnable() {
						@Override
						public void run () {
							game.prepareIslandLaunch();
							game.soundPlayer.playSoundFile("IslandLaunch");
							game.sceneLoader
								.getRoot()
								.getImageById("backgroundImg")
								.addAction(
									Actions.sequence(Actions.delay(3f), Actions.run(new Runnable() {
										@Override
										public void run () {
											// Stops the current track before playAdventureMusic
											// replaces currentMusic, since stopMusic only reaches
											// the track currently stored there.
											game.soundPlayer.stopMusic();
											game.soundPlayer.playAdventureMusic();
										}

									})));

						}
					})));
	}

	public void showText (String text) {
		LabelStyle style = new LabelStyle(game.gameResources.getBitmapFont(game.game.mainFont.fontName, game.game.mainFont.fontSize), null);

		// The label is final so the removal runnable below can refer to it.
		final Label label = new Label(text, style);
		label.setX(game.screenBounds.getX() + game.screenBounds.getWidth() / 2 - label.getWidth() / 2
			+ MathUtils.random(-game.screenBounds.getWidth() / 4, game.screenBounds.getWidth() / 4));
		// Starts just below the bottom edge, then rises over 1 second to a random point near
		// mid-height, sinks 200 units while fading over 5 seconds, and is then removed.
		label.setY(-20f * game.sceneLoader.getRoot().mulY);
		game.sceneLoader.getRoot().addActor(label);
		label.setZIndex(game.sceneLoader.getRoot().getImageById("backgroundImg").getZIndex() + 1);

		label.addAction(Actions.sequence(
			Actions.moveTo(label.getX(), game.screenBounds.getY() + game.screenBounds.getHeight() / 2
				+ MathUtils.random(-game.screenBounds.getHeight() / 4, game.screenBounds.getHeight() / 4), 1f, Interpolation.pow3Out),
			Actions.parallel(Actions.moveBy(0f, -200f * game.sceneLoader.getRoot().mulY, 5f), Actions.fadeOut(5f)),
			Actions.run(new Runnable() {
				@Override
				public void run () {
					label.remove();
				}
			})));
	}

}
