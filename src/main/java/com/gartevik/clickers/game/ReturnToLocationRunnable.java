/*
 * Ends an adventure by sending the stage back to the location for its saved level, dropping the
 * adventure location, and then firing the exit hook.
 */
package com.gartevik.clickers.game;

class ReturnToLocationRunnable implements Runnable {
    final GameStage game;

    ReturnToLocationRunnable(GameStage game) {
        this.game = game;
    }

    @Override
    public void run() {
        // Returns to the saved location level and clears the adventure before exiting.
        game.changeLocation(game.gameState.getLevel());
        // Cleared before onAdventureExit, so the exit hook sees no current adventure location.
        game.currentAdventureLocation = null;
        game.onAdventureExit();
    }
}
