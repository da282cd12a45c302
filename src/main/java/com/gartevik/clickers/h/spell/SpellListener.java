/*
 * Callback fired by Spell.finish when a spell's time runs out.
 */
package com.gartevik.clickers.h.spell;

public abstract class SpellListener {
    public abstract void onSpellEnd(Spell spell);
}
