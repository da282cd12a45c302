/*
 * Base for timed spells: subclasses apply effects in activate, undo them in deactivate, and set
 * remaining to a duration in seconds. Each update counts down by frame delta, and reaching zero
 * notifies listeners.
 */
package com.gartevik.clickers.h.spell;

import com.badlogic.gdx.utils.TimeUtils;
import com.gartevik.clickers.data.SpellVO;

import java.util.ArrayList;

public abstract class Spell {

    /**
     * Seconds left. It defaults to zero, so a subclass that never sets it ends on its first
     * update.
     */
    protected float remaining;
    public final SpellVO vo;
    protected final ArrayList<SpellListener> listeners;
    /**
     * Stored in epoch seconds; -1 means not yet started.
     */
    protected long startTime;

    protected Spell(SpellVO spellVO) {
        vo = spellVO;
        listeners = new ArrayList<SpellListener>();
        startTime = -1;
    }
    protected Spell(SpellVO spellVO, long start){
        this(spellVO);
        startTime = start;
    }
    public void activate(){
        // Keeps a start time passed to the constructor, so a restored spell keeps its original
        // timestamp.
        if(startTime == -1){
            startTime = TimeUtils.millis()/1000L;
        }
    }
    public void update(float delta){
        remaining -= delta;
        // Fires on every update while remaining is zero or below, so the listener must stop
        // further updates by removing the spell.
        if(remaining <= 0){
            finish();
        }
    }

    public abstract void deactivate();

    public abstract float getValue();

    public void addListener(SpellListener listener) {
        listeners.add(listener);
    }
    /**
     * Only notifies listeners; undoing the effects is done by whoever handles the end, such as the
     * manager.
     */
    public void finish(){
        for (SpellListener listener : listeners) {
            listener.onSpellEnd(this);
        }
    }
    public float getRemaining() {
        return remaining;
    }
    public void setRemaining(float remaining) {
        this.remaining = remaining;
    }
    public long getStartTime(){
        return startTime;
    }
}
