/*
 * Moves the navigation focus to the group that getHideTrophiesGroup returns and makes the
 * selection highlight visible. It reads multiplayer from the dungeon's game each time it runs.
 */
package com.gartevik.clickers.ui;

class TrophyRoomOpenRunnable implements Runnable {
    final DungeonAdventureScript dungeon;

    TrophyRoomOpenRunnable(DungeonAdventureScript dungeon) {
        this.dungeon = dungeon;
    }

    @Override
    public void run() {
        // Nothing happens without TV navigation. Otherwise the trophy room's close button takes
        // the focus and the highlight shows again.
        if (this.dungeon.game.multiplayer != null) {
            this.dungeon.game.multiplayer.setActiveGroup(this.dungeon.game.multiplayer.getHideTrophiesGroup());
            this.dungeon.game.multiplayer.selectedItem.setVisible(true);
        }
    }
}
