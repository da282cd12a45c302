// Stand-in for the Pollfish panel-closed listener.
package com.pollfish.interfaces;

public interface PollfishClosedListener {
    void onPollfishClosed();
}
