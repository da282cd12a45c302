/*
 * Base for the dungeon scripts: it keeps the game stage from construction and the scene item from
 * init, with empty dispose and act that subclasses override.
 */
package com.gartevik.clickers.scripts;

import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.IScript;
import com.gartevik.clickers.game.GameStage;

public class ItemScript implements IScript {
	protected CompositeItem item;

	// Link with main game class
	public GameStage game;

	public ItemScript(GameStage game) {
		this.game = game;
	}

	public void init(CompositeItem item) {
		// Subclasses call super.init first, so item is set before they add children or actions to
		// it.
		this.item = item;
	}

	@Override
	public void dispose() {

	}

	@Override
	public void act(float delta) {
	}
}
