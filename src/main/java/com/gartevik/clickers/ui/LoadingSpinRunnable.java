/*
 * Run action that calls startSpin on its owner, queuing the next fade cycle.
 */
package com.gartevik.clickers.ui;

class LoadingSpinRunnable implements Runnable {

    final LoadingScript owner;

    LoadingSpinRunnable(LoadingScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.startSpin();
    }
}
