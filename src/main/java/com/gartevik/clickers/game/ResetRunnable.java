package com.gartevik.clickers.game;

class ResetRunnable implements Runnable {
    final GameStage game;

    ResetRunnable(GameStage game) {
        this.game = game;
    }

    @Override
    public void run() {
        // Returns to the saved location level and clears the adventure before exiting.
        game.changeLocation(game.gameState.getLevel());
        game.currentAdventureLocation = null;
        game.onAdventureExit();
    }
}
