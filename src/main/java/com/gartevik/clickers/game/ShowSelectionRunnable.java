/*
 * Opens the multiplayer view when run. It flags the stage as started, shows multiplayer, and
 * recalculates player stats if gameState marks them as stale.
 */
package com.gartevik.clickers.game;

class ShowSelectionRunnable implements Runnable {
    final GameStage screen;

    ShowSelectionRunnable(GameStage screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // The flag is set before start. gameState is refreshed only when needsRefresh is set.
        this.screen.multiplayerStarted = true;
        this.screen.multiplayer.show();
        if(this.screen.gameState.needsRefresh) {
            this.screen.gameState.recalculateStats();
        }

    }
}
