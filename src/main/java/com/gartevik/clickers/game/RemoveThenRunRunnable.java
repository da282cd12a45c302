/*
 * Removes the screen's fade image from its parent, then runs the follow-up runnable if one was
 * given; null means nothing follows.
 */
package com.gartevik.clickers.game;

class RemoveThenRunRunnable implements Runnable {
    final GameStage screen;
    final Runnable next;

    RemoveThenRunRunnable(GameStage screen, Runnable next) {
        this.screen = screen;
        this.next = next;
    }

    @Override
    public void run() {
        this.screen.fadeImage.remove();
        if(this.next != null) {
            this.next.run();
        }

    }
}
