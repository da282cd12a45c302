/*
 * Runs after a guest's fade-out. It shifts the guests above it down one slot while its y can still
 * be read, then removes its actor and map entry.
 */
package com.gartevik.clickers.ui;

class GuestRemoveTask implements Runnable {
    final GuestListScript guestList;
    final String guestId;

    GuestRemoveTask(GuestListScript guestList, String guestId) {
        this.guestList = guestList;
        this.guestId = guestId;
    }

    @Override
    public void run() {
        this.guestList.shiftGuests(this.guestList.guests.get(this.guestId).actor.getY());
        this.guestList.guests.get(this.guestId).actor.remove();
        this.guestList.guests.remove(this.guestId);
    }
}
