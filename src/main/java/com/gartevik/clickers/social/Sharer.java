/*
 * A single operation for handing text to a sharing target.
 */
package com.gartevik.clickers.social;

public interface Sharer {

    void share(String text);
}
