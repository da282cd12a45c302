/*
 * Action a host row runs when tapped, just before the list closes.
 */
package com.gartevik.clickers.dialogs;

public interface HostListCallback {
    public void onSelected();
}
