package com.gartevik.clickers.game;

/**
 * Restores the HUD after an adventure when run. The stage's adventureIndex decides whether the
 * spell controller is refreshed first.
 */
class ShowHudRunnable implements Runnable {
    final GameStage game;

    ShowHudRunnable(GameStage game) {
        this.game = game;
    }

    @Override
    public void run() {
        // Spells refresh only for adventure index 0; the HUD is always shown.
        if (game.adventureIndex == 0) {
            game.spellController.refresh();
        }
        game.showHudAfterAdventure();
    }
}
