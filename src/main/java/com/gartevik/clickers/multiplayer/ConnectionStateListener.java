/*
 * Two-method callback for a connection becoming ready or failing.
 */
package com.gartevik.clickers.multiplayer;

public interface ConnectionStateListener {
    void onReady();
    void onFailure();
}
