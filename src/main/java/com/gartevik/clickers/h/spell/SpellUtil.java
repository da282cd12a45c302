/*
 * Declares an empty package-private class with no members.
 */
package com.gartevik.clickers.h.spell;

class SpellUtil {
}
