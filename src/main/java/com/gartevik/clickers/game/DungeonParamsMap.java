/*
 * String map that holds the saved dungeon level as a decimal string under the key "dungeonLvl".
 */
package com.gartevik.clickers.game;

import java.util.HashMap;

class DungeonParamsMap extends HashMap<String, String> {
    final GameStage screen;

    DungeonParamsMap(GameStage screen) {
        this.screen = screen;
        this.put("dungeonLvl", Integer.toString(screen.game.saveData.dungeonLvl));
    }
}
