/*
 * Runnable that calls the stage's hideMenu when it runs, so hiding the menu can be deferred or
 * queued.
 */
package com.gartevik.clickers.game;

class HideMenuRunnable implements Runnable {
    final GameStage screen;

    HideMenuRunnable(GameStage screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Wraps hideMenu so it can be queued as a Runnable.
        screen.hideMenu();
    }
}
