/*
 * pick draws 0, 1 or 2 with equal odds, since random(2) is inclusive, so each bonus comes up a
 * third of the time.
 */
package com.gartevik.clickers.scripts;

import com.badlogic.gdx.math.MathUtils;

public enum BonusType {
    X2,
    X3,
    HEAL;

    public static BonusType pick() {
        switch (MathUtils.random(2)) {
            case 0:
                return X2;
            case 1:
                return X3;
            default:
                return HEAL;
        }
    }
}
