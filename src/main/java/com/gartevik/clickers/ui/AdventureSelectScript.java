/*
 * Adventure entry for the selection list. Its init sets the name through the base class and then
 * adds an AdventureSelectClickListener to the item. Unlike the progress version, it starts no
 * animations.
 */
package com.gartevik.clickers.ui;

import com.gartevik.clickers.data.adventures.AdventureVO;
import com.gartevik.clickers.game.GameStage;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.IScript;

public class AdventureSelectScript extends AdventureBaseScript implements IScript
{
	public AdventureSelectScript(GameStage game, AdventureVO vo, int index)
	{
		super(game, vo, index);
	}

	@Override
	public void init(CompositeItem item)
	{
		super.init(item);
		// The listener is attached to item, which exists only after super.init has stored it.
		addClickListener();
	}

	private void addClickListener() {
		this.item.addListener(new AdventureSelectClickListener(this));
	}

	@Override
    public void dispose() {
    }

	@Override
	public void act(float delta) {
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public CompositeItem getItem() {
		return this.item;
	}
}
