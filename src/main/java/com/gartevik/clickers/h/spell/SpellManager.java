/*
 * Keeps the active spell list for a player's progress. Adding a spell attaches the end listener,
 * activates it and refreshes the host's stats. A finished spell comes back through the listener
 * and is removed and deactivated. The list is copy-on-write, so loops that remove spells while
 * iterating run over a stable snapshot.
 */
package com.gartevik.clickers.h.spell;

import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.progress.PlayerProgress;

import java.util.concurrent.CopyOnWriteArrayList;

public class SpellManager {
    private final PlayerProgress host;
    public CopyOnWriteArrayList<Spell> spells;
    private final ManagerListener listener;
    private boolean paused;

    public SpellManager(PlayerProgress host) {
        this.host = host;
        spells = new CopyOnWriteArrayList<Spell>();
        listener = new ManagerListener(this);
    }

    /**
     * Activates before recalculating, so the recalculated stats include the new spell's effects.
     */
    public Spell addSpell(Spell spell) {
        spells.add(spell);
        spell.addListener(listener);
        spell.activate();
        host.recalculateStats();
        return spell;
    }
    /**
     * Refreshes click values before activation, so that refresh sees the spell in the list but not
     * yet its effects.
     */
    public Spell addSpellAndUpdate(Spell spell) {
        spells.add(spell);
        spell.addListener(listener);
        host.updateClickValues();
        spell.activate();
        return spell;
    }
    public void removeSpell(Spell spell) {
        spells.remove(spell);
        spell.deactivate();
        host.recalculateStats();
    }
    public void removeSpellAndUpdate(Spell spell) {
        spells.remove(spell);
        spell.deactivate();
        host.updateClickValues();
    }
    /**
     * Matches by VO reference, not id, and removes only the first match.
     */
    public void removeSpellFor(SpellVO vo){
        for (Spell spell : spells) {
            if(spell.vo == vo){
                removeSpellAndUpdate(spell);
                break;
            }
        }
    }
    /**
     * Deactivates each spell without calling finish, so listeners are not notified.
     */
    public void clearSpells(){
        for (Spell spell : spells) {
            removeSpellAndUpdate(spell);
        }
    }

    public CopyOnWriteArrayList<Spell> getSpells() {
        return spells;
    }

    /**
     * Iterates a snapshot: a spell that finishes and is removed during this loop does not disturb
     * it, and spells added meanwhile start on the next frame.
     */
    public void update(float delta){
        // While paused, no spell counts down, so their durations freeze.
        if(paused) return;
        for (Spell spell : spells) {
            spell.update(delta);
        }
    }

    public boolean isPaused() {
        return paused;
    }
    public void pause() {
        this.paused = true;
    }
    public void resume() {
        this.paused = false;
    }
}
