/*
 * Runs once when a time item is used up. It removes the item, plays the given sound, pulses the
 * bossTimer composite, and adds direction to the boss time.
 */
package com.gartevik.clickers.scripts;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.uwsoft.editor.renderer.actor.CompositeItem;

class BossTimerRunnable implements Runnable {
    final TimeBender bender;
    final int direction;
    final CompositeItem item;
    final String sound;

    BossTimerRunnable(TimeBender timeBenderScript, int i, CompositeItem compositeItem, String str) {
        this.bender = timeBenderScript;
        this.direction = i;
        this.item = compositeItem;
        this.sound = str;
    }

    @Override
    public void run() {
        float scale;
        // A positive direction swells the timer to 1.3 before it settles back; zero or a negative
        // direction shrinks it to 0.7.
        if(this.direction > 0) {
            scale = 1.3f;
        } else {
            scale = 0.7f;
        }
        this.item.remove();
        this.bender.game.soundPlayer.play(this.sound);
        // The scale is reset to 1 first so each pulse starts from rest; the two 0.3 s steps take
        // 0.6 s in all.
        this.bender.game.sceneLoader.getRoot().getCompositeById("bossTimer").setScale(1.0f);
        this.bender.game.sceneLoader.getRoot().getCompositeById("bossTimer").addAction(Actions.sequence(Actions.scaleTo(scale, scale, 0.3f, Interpolation.swingIn), Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut)));
        this.bender.game.addBossTime(this.direction);
    }
}
