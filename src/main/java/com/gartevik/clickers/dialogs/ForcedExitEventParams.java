/*
 * Analytics parameters for a forced dungeon exit: a single dungeonLvl entry, written as a decimal
 * string at construction, so 4 becomes "4".
 */
package com.gartevik.clickers.dialogs;

import java.util.HashMap;

class ForcedExitEventParams extends HashMap<String, String> {
    final ForcedExitExitListener listener;

    ForcedExitEventParams(ForcedExitExitListener listener) {
        this.listener = listener;
        this.put("dungeonLvl", Integer.toString(listener.owner.game.game.saveData.dungeonLvl));
    }
}
