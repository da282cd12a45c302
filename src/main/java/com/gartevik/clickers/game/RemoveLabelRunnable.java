package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

class RemoveLabelRunnable implements Runnable {
    final GameStage game;
    final Label label;

    RemoveLabelRunnable(GameStage game, Label label){
        this.game = game;
        this.label = label;
    }

    @Override
    public void run() {
        label.remove();
        // Goes back to the damageLabels pool after detaching; don't reuse it afterwards.
        game.damageLabels.release(label);
    }
}
