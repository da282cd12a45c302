/*
 * Picks one of two offset directions at random: MathUtils.random(1) returns 0 or 1 with equal
 * odds, and these map to PLUS5 and MINUS5.
 */
package com.gartevik.clickers.scripts;

import com.badlogic.gdx.math.MathUtils;

public enum RandomOffset {
    PLUS5, MINUS5;
    
    public static RandomOffset randomDirection() {
        switch (MathUtils.random(1)) {
            case 0:
                return PLUS5;
            default:
                return MINUS5;
        }
    }
}
