/*
 * Builds an analytics parameter map for entering a dungeon, holding the save's dungeon level as a
 * decimal string.
 */
package com.gartevik.clickers.ui;

import java.util.HashMap;

class DungeonEventParams extends HashMap<String, String> {
    final DungeonAdventureScript owner;

    DungeonEventParams(DungeonAdventureScript owner) {
        this.owner = owner;
        put("dungeonLvl", Integer.toString(owner.game.game.saveData.dungeonLvl));
    }
}
