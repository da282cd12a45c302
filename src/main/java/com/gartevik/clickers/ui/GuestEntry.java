/*
 * Holds one guest of GuestListScript: the user id that the avatar uses, the display name, and the
 * list actor that is animated and later removed.
 */
package com.gartevik.clickers.ui;

import com.uwsoft.editor.renderer.actor.CompositeItem;

public class GuestEntry {
    final GuestListScript guestList;
    public String userId;
    public CompositeItem actor;
    public String displayName;

    public GuestEntry(GuestListScript guestList, String userId, CompositeItem actor, String displayName) {
        this.guestList = guestList;
        this.userId = userId;
        this.actor = actor;
        this.displayName = displayName;
    }
}
