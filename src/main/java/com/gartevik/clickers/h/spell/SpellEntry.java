/*
 * Pairs a spell with a slot index and a scene actor.
 */
package com.gartevik.clickers.h.spell;

import com.uwsoft.editor.renderer.actor.CompositeItem;

public class SpellEntry {

    public int slot;
    public CompositeItem actor;
    public Spell spell;

    public SpellEntry(Spell spell) {
        this.spell = spell;
    }
}
