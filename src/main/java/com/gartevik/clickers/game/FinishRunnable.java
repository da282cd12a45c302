package com.gartevik.clickers.game;

class FinishRunnable implements Runnable {
    final GameStage screen;

    FinishRunnable(GameStage screen) {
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
