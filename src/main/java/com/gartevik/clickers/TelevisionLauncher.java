/*
 * TV launcher: it chooses layout 2, so GameStage builds the remote-control highlight and skips the
 * ad-wait screen.
 */
package com.gartevik.clickers;

/** The TV's launch activity: the TV layout. */
public class TelevisionLauncher extends BaseGameActivity {
    @Override
    protected int getLayoutMode() {
        return 2;
    }
}
