/*
 * Starts the next highlight pulse by calling reposition on its owner when run.
 */
package com.gartevik.clickers.selection;

class PulseRunnable implements Runnable {
    final SelectionHighlight owner;

    PulseRunnable(SelectionHighlight owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.reposition();
    }
}
