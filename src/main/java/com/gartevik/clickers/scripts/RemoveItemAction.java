/*
 * Detaches a floating damage label from its parent once its upward move finishes.
 */
package com.gartevik.clickers.scripts;

import com.uwsoft.editor.renderer.actor.CompositeItem;

class RemoveItemAction implements Runnable {
	final ToxicScript script;
	final CompositeItem item;

	RemoveItemAction(ToxicScript script, CompositeItem item) {
		this.script = script;
		this.item = item;
	}

	@Override
	public void run() {
		item.remove();
	}
}
