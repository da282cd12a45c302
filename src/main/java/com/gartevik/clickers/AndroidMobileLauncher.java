/*
 * Phone launcher: it only chooses layout 0, the portrait layout, for the shared Android start-up.
 */
package com.gartevik.clickers;

/** The phone's launch activity: the portrait layout. */
public class AndroidMobileLauncher extends BaseGameActivity {
    @Override
    protected int getLayoutMode() {
        return 0;
    }
}
