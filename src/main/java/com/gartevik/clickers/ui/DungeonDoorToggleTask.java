/*
 * Shows the dungeon door's opened layer and hides its closed layer, so the door is drawn open.
 */
package com.gartevik.clickers.ui;

class DungeonDoorToggleTask implements Runnable {
    final DungeonAdventureScript dungeon;

    DungeonDoorToggleTask(DungeonAdventureScript dungeon) {
        this.dungeon = dungeon;
    }

    @Override
    public void run() {
        this.dungeon.dungeonGroup.getCompositeById("dungeonDoor").setLayerVisibilty("opened", true);
        this.dungeon.dungeonGroup.getCompositeById("dungeonDoor").setLayerVisibilty("closed", false);
    }
}
