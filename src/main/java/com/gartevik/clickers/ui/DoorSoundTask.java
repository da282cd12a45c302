/*
 * Plays the dungeon door-opening sound through the dungeon's game sound player.
 */
package com.gartevik.clickers.ui;

class DoorSoundTask implements Runnable {
    final DungeonAdventureScript dungeon;

    DoorSoundTask(DungeonAdventureScript dungeon) {
        this.dungeon = dungeon;
    }

    @Override
    public void run() {
        this.dungeon.game.soundPlayer.play("DungeonDoorOpen");
    }
}
