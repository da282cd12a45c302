/*
 * Finishes a flying heal label: removes it, plays its sound, pulses the bossTimer and adds amount,
 * positive or negative, to game.runicTimeLeft.
 */
package com.gartevik.clickers.mob;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.math.Interpolation;
import com.uwsoft.editor.renderer.actor.CompositeItem;

class HealLabelTask implements Runnable {
    final Tanker tanker;

    final String soundName;
    final int amount;
    final CompositeItem label;

    HealLabelTask(Tanker tanker, int i, CompositeItem compositeItem, String str) {
        this.tanker = tanker;
        this.amount = i;
        this.label = compositeItem;
        this.soundName = str;
    }

    public void run() {
        float s;
        // Positive amounts swell the timer to 1.3 and other amounts shrink it to 0.7, each over
        // 0.3 seconds before it eases back.
        if (this.amount > 0) {
            s = 1.3f;
        } else {
            s = 0.7f;
        }
        this.label.remove();
        this.tanker.game.soundPlayer.play(this.soundName);
        // Scale is reset to 1 first so a pulse still running from an earlier label starts from
        // full size.
        this.tanker.game.sceneLoader.getRoot().getCompositeById("bossTimer").setScale(1.0f);
        this.tanker.game.sceneLoader.getRoot().getCompositeById("bossTimer").addAction(Actions.sequence(Actions.scaleTo(s, s, 0.3f, Interpolation.swingIn), Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut)));
        this.tanker.game.runicTimeLeft += this.amount;
    }
}
