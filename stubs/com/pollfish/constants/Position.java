// Stand-in for Pollfish's panel positions.
package com.pollfish.constants;

public enum Position {
    TOP_RIGHT
}
