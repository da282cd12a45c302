/*
 * Runs an energy gate that toggles the game's multiplier. init drops a sphere in with a bounce and
 * places the energy beam below it. scheduleCycle then queues a six-second sequence on the item:
 * off, three seconds, on, three seconds, and a run that queues the next cycle. activate and
 * deactivate set both the visuals and gameState's multiplier, and dispose leaves the gate off,
 * clears the queued cycle and removes both child actors.
 */
package com.gartevik.clickers.scripts;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.math.Interpolation;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.gartevik.clickers.game.GameStage;

import java.math.BigDecimal;

public class EnergyGateScript extends ItemScript {

	CompositeItem sphere;
	CompositeItem energy;

	private int state;

	public EnergyGateScript(GameStage game) {
		super(game);
	}

	public void init(CompositeItem item) {
		super.init(item);
		// The sphere starts machineOffset above its resting spot, and the bounce move lowers it by
		// the same amount over one second; with mulY 1 it starts 200 units higher.
		float machineOffset = 200 * item.mulY;
		sphere = game.sceneLoader.getLibraryAsActor("sphereItem");
		sphere.setX(item.getWidth() / 2 - sphere.getWidth() / 2 + 20 * item.mulX);
		sphere.setY(game.currentDungeon.getActor().getY() - game.dungeonHelper.getBottomOffset() + 570 * item.mulY + machineOffset);

		item.addActor(sphere);

		sphere.getSpineActorById("animation").setAnimation("init");
		sphere.addAction(Actions.moveBy(0, -machineOffset, 1f, Interpolation.bounceOut));

		energy = game.sceneLoader.getLibraryAsActor("energyItem");
		energy.setX(item.getWidth() / 2 - energy.getWidth() / 2);
		energy.setY(game.currentDungeon.getActor().getY() - game.dungeonHelper.getBottomOffset() - 100 * item.mulY);

		item.addActor(energy);

		scheduleCycle();
	}

	final void scheduleCycle() {
		// The cycle re-queues itself from its last step, so it repeats until the item's actions
		// are cleared.
		item.addAction(Actions.sequence(
				Actions.run(new EnergyGateOffAction(this)), Actions.delay(3), Actions.run(new EnergyGateOnAction(this)), Actions.delay(3),
				Actions.run(new EnergyGateCycleAction(this))));

	}

	final void activate() {
		// state is -1 while on and 1 while off, and setMultiplier receives that value.
		state = -1;
		sphere.getColor().a = 1f;
		energy.setVisible(true);
		sphere.getSpineActorById("animation").setAnimation("on");
		game.gameState.setMultiplier(BigDecimal.valueOf(state));
	}

	final void deactivate() {
		state = 1;
		sphere.getColor().a = 0.5f;
		energy.setVisible(false);
		sphere.getSpineActorById("animation").setAnimation("off");
		game.gameState.setMultiplier(BigDecimal.valueOf(state));
	}

	@Override
	public void dispose() {
		super.dispose();
		// deactivate runs before the actors are removed because it still uses sphere and energy;
		// it also sets the multiplier back to 1.
		deactivate();
		// Clearing actions drops any queued on step or next cycle, which would otherwise run
		// against the nulled sphere.
		item.clearActions();
		sphere.remove();
		sphere = null;

		energy.remove();
		energy = null;
	}
}
