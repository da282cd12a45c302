/*
 * Action step that copies the source image's drawable onto the target and then removes the source,
 * leaving only the target showing it.
 */
package com.gartevik.clickers.game;

import com.uwsoft.editor.renderer.actor.ImageItem;

class SwapDrawableRunnable implements Runnable {
    final GameStage game;
    final ImageItem target;
    final ImageItem source;

    SwapDrawableRunnable(GameStage game, ImageItem target, ImageItem source){
        this.game = game;
        this.target = target;
        this.source = source;
    }

    @Override
    public void run() {
        target.setDrawable(source.getDrawable());
        source.remove();
    }
}
