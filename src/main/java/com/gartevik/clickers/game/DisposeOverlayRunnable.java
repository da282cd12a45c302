/*
 * Runnable that disposes the screen's menuItem and then removes it from its parent.
 */
package com.gartevik.clickers.game;

class DisposeOverlayRunnable implements Runnable {
    final GameStage screen;

    DisposeOverlayRunnable(GameStage screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.menuItem.dispose();
        screen.menuItem.remove();
    }

}
