package com.gartevik.clickers.game;

import com.badlogic.gdx.f.a.b.i;

class RemoveGainLabelRunnable implements Runnable {
    final ShowGainLabelRunnable parent;
    final i label;

    RemoveGainLabelRunnable(ShowGainLabelRunnable parent, i label){
        this.parent = parent;
        this.label = label;
    }

    @Override
    public void run() {
        label.remove();
        // Frees to critFloatB, the same pool ShowGainLabelRunnable obtained it from.
        parent.game.critFloatB.free(label);
    }
}
