/*
 * A step of startGame's action sequence, run once the menu is hidden: it starts the game music and
 * enters the game on the stage.
 */
package com.gartevik.clickers.game;

class EnterGameRunnable implements Runnable {
    final GameStage screen;

    EnterGameRunnable(GameStage screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Music starts before enterGame. gameStarted is then cleared, not set.
        screen.soundPlayer.playMusic();
        screen.enterGame();
        screen.gameStarted = false;
    }
}
