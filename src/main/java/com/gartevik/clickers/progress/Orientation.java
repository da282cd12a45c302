/*
 * Screen orientation that ResolutionSelector sets per layout mode to choose entries.
 */
package com.gartevik.clickers.progress;

public enum Orientation {
    PORTRAIT, LANDSCAPE
}
