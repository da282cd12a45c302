package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

class RemoveGainLabelRunnable implements Runnable {
    final ShowGainLabelRunnable parent;
    final Label label;

    RemoveGainLabelRunnable(ShowGainLabelRunnable parent, Label label){
        this.parent = parent;
        this.label = label;
    }

    @Override
    public void run() {
        label.remove();
        // Frees to gainLabels, the same pool ShowGainLabelRunnable obtained it from.
        parent.game.gainLabels.release(label);
    }
}
