package com.gartevik.clickers.scripts;

import com.badlogic.gdx.f.a.a.a_2;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.IScript;

class BombScript implements IScript {
	CompositeItem bombItem;
	final DroneScript owner;
	final CompositeItem targetItem;

	public BombScript(DroneScript owner, CompositeItem item) {
		this.owner = owner;
		this.targetItem = item;
	}

	@Override
	public void init(CompositeItem item) {
		this.bombItem = item;
		// centred origin
		bombItem.setOrigin(1);

		// Added to the game layer, not the drone, and kept hidden until BombSpawnAction places it.
		owner.game.dungeonHelper.getGameLayer().addActor(bombItem);
		bombItem.setVisible(false);

		// Heads for the game layer's horizontal centre at currentLocation's Y, then runs
		// BombExplodeAction.
		bombItem.addAction(a_2.a(
				a_2.c(1f), a_2.a(new BombSpawnAction(this)),
				a_2.b(a_2.a(360, 0.75f),
						a_2.a(owner.game.dungeonHelper.getGameLayer().getWidth() / 2, owner.game.currentLocation.getActor().getY(), 0.75f)),
				a_2.a(new BombExplodeAction(this))));
	}

	/**
	 * Eight steps of 0.005 each, with offsets up to twice i.
	 */
	public void shake(float i) {
		// Shake the root actor to make shaking effect
		owner.game.getRoot().addAction(a_2.a(
				a_2.a(-i, i, 0.005f), a_2.a(-i * 2, -i, 0.005f), a_2.a(i, i, 0.005f), a_2.a(-i, -i * 2, 0.005f),
				a_2.a(i * 2, 0, 0.005f), a_2.a(0, i, 0.005f), a_2.a(0, -i, 0.005f), a_2.a(0, 0, 0.005f)));
	}

	@Override
	public void act(float delta) {

	}

	@Override
	public void dispose() {
		bombItem.remove();
	}
}
