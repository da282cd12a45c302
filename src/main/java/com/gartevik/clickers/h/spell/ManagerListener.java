/*
 * Connects spells back to their manager: when a spell reports its end, the spell is removed,
 * deactivated and the host's stats are recalculated.
 */
package com.gartevik.clickers.h.spell;

class ManagerListener extends SpellListener {
    final SpellManager manager;

    ManagerListener(SpellManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSpellEnd(Spell spell) {
        manager.removeSpell(spell);
    }
}
