/*
 * Builds a library actor by name and attaches a BenderClickListener carrying the button's value,
 * which applies it as the multiplier for one mob tick when touched.
 */
package com.gartevik.clickers.scripts;

import com.uwsoft.editor.renderer.actor.CompositeItem;

class BenderButton {
    final RandomMultiplierScript owner;

    public int value;
    public CompositeItem item;

    public BenderButton(RandomMultiplierScript randomMultiplierScript, String name, int value) {
        this.owner = randomMultiplierScript;
        this.value = value;
        this.item = owner.game.sceneLoader.getLibraryAsActor(name);
        this.item.addListener(new BenderClickListener(this, randomMultiplierScript, value));
    }
}
