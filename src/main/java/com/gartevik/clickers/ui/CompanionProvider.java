/*
 * Supplies one companion with its index, unlock flags and game stage, and can refresh itself.
 */
package com.gartevik.clickers.ui;

import com.gartevik.clickers.data.CompanionVO;
import com.gartevik.clickers.game.GameStage;

public interface CompanionProvider {
    void refresh();

    CompanionVO getCompanion();

    boolean[] getUnlockFlags();

    int getIndex();

    GameStage getGame();
}
