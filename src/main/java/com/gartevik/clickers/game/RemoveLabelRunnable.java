package com.gartevik.clickers.game;

import com.badlogic.gdx.f.a.b.i;

class RemoveLabelRunnable implements Runnable {
    final GameStage game;
    final i label;

    RemoveLabelRunnable(GameStage game, i label){
        this.game = game;
        this.label = label;
    }

    @Override
    public void run() {
        label.remove();
        // Goes back to the critFloatA pool after detaching; don't reuse it afterwards.
        game.critFloatA.free(label);
    }
}
