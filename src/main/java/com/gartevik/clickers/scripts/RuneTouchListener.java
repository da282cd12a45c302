/*
 * Handles a tap on a rune: it shows a heal label with the rune's amount at the rune's position,
 * plays the hit sound, stops the owner's running actions, clears the benders and schedules new
 * spawns.
 */
package com.gartevik.clickers.scripts;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RuneTouchListener extends ClickListener {
    final TimeBender bender;
    final int amount;
    final RuneTile tile;

    RuneTouchListener(RuneTile runeTile, TimeBender timeBenderScript, int amount) {
        this.tile = runeTile;
        this.bender = timeBenderScript;
        this.amount = amount;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.tile.owner.showHealLabel(this.tile.rune.getX(), this.tile.rune.getY(), this.amount);
        event.handle();
        this.tile.owner.game.soundPlayer.play("HitRune");
        this.tile.owner.item.clearActions();
        this.tile.owner.clearBenders();
        this.tile.owner.scheduleSpawns();
        // Returning true tells scene2d that this listener takes the touch, so it receives the rest
        // of that touch's events.
        return true;
    }
}
