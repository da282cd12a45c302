/*
 * Lists the two mobile platforms, Android and iOS.
 */
package com.gartevik.clickers.selection;

public enum Platform {
    ANDROID, IOS
}
