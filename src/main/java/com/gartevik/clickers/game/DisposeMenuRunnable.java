/*
 * Last step of startGame's menu fade: frees the title menu composite and takes it off the stage.
 */
package com.gartevik.clickers.game;

class DisposeMenuRunnable implements Runnable {
    final GameStage screen;

    DisposeMenuRunnable(GameStage screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // menuItem is disposed first and removed second.
        screen.menuItem.dispose();
        screen.menuItem.remove();
    }
}
