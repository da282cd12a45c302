// Stand-in for the Pollfish panel-opened listener.
package com.pollfish.interfaces;

public interface PollfishOpenedListener {
    void onPollfishOpened();
}
