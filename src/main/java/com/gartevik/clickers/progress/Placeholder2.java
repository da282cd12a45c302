/*
 * An empty package-private class with no fields or methods.
 */
package com.gartevik.clickers.progress;

class Placeholder2 {
}
