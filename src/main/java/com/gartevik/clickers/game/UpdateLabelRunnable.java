/*
 * Action step that passes the captured label item to GameStage.updateLabel when run, so the
 * refresh can be placed after other actions in a sequence.
 */
package com.gartevik.clickers.game;

import com.uwsoft.editor.renderer.actor.LabelItem;

class UpdateLabelRunnable implements Runnable {
    final GameStage game;
    final LabelItem label;

    UpdateLabelRunnable(GameStage game, LabelItem label){
        this.game = game;
        this.label = label;
    }

    @Override
    public void run() {
        game.updateLabel(label);
    }
}
