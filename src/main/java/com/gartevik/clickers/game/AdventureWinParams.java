/*
 * Analytics parameters for an adventure win, holding one entry, adventurePassTime: the current
 * adventure's passedTimes as a decimal string, read when the map is built.
 */
package com.gartevik.clickers.game;

import java.util.HashMap;

class AdventureWinParams extends HashMap<String, String> {
    final AdventureWinRunnable parent;

    AdventureWinParams(AdventureWinRunnable parent){
        this.parent = parent;
        put("adventurePassTime", Integer.toString(parent.game.game.saveData.adventures[parent.game.adventureIndex].passedTimes));
    }
}
