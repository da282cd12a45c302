/*
 * Drives one bomb dropped by a drone. init adds the bomb to the game layer hidden and waits one
 * second, then BombSpawnAction places it at the target item's position. The bomb spins one full
 * turn while moving to the horizontal centre of the game layer at the current location's height,
 * and BombExplodeAction then deals damage and removes it. shake jolts the stage root through a
 * burst of small offsets.
 */
package com.gartevik.clickers.scripts;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.IScript;

class BombScript implements IScript {
	CompositeItem bombItem;
	final DroneScript owner;
	final CompositeItem targetItem;

	/**
	 * owner supplies the game; the position of item is read only when the spawn action runs, one
	 * second after init.
	 */
	public BombScript(DroneScript owner, CompositeItem item) {
		this.owner = owner;
		this.targetItem = item;
	}

	@Override
	public void init(CompositeItem item) {
		this.bombItem = item;
		// centred origin
		bombItem.setOrigin(Align.center);

		owner.game.dungeonHelper.getGameLayer().addActor(bombItem);
		bombItem.setVisible(false);

		bombItem.addAction(Actions.sequence(
				Actions.delay(1f), Actions.run(new BombSpawnAction(this)),
				Actions.parallel(Actions.rotateBy(360, 0.75f),
						Actions.moveTo(owner.game.dungeonHelper.getGameLayer().getWidth() / 2, owner.game.currentLocation.getActor().getY(), 0.75f)),
				Actions.run(new BombExplodeAction(this))));
	}

	/**
	 * Moves the root through eight absolute offsets scaled by i, 0.005 s each, ending at (0,0).
	 * With i = 5 the largest offset is 10 units, and the whole burst lasts 0.04 s.
	 */
	public void shake(float i) {
		// Shake the root actor to make shaking effect
		owner.game.getRoot().addAction(Actions.sequence(
				Actions.moveTo(-i, i, 0.005f), Actions.moveTo(-i * 2, -i, 0.005f), Actions.moveTo(i, i, 0.005f), Actions.moveTo(-i, -i * 2, 0.005f),
				Actions.moveTo(i * 2, 0, 0.005f), Actions.moveTo(0, i, 0.005f), Actions.moveTo(0, -i, 0.005f), Actions.moveTo(0, 0, 0.005f)));
	}

	@Override
	public void act(float delta) {

	}

	@Override
	public void dispose() {
		// Only detaches the bomb item from its parent.
		bombItem.remove();
	}
}
