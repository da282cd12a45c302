package com.gartevik.clickers.ui;

class SpeedUpRefreshTask implements Runnable {
    final DungeonAdventureScript dungeon;

    SpeedUpRefreshTask(DungeonAdventureScript dungeon) {
        this.dungeon = dungeon;
    }

    @Override
    public void run() {
        // Nothing happens without multiplayer. Otherwise the slot node becomes active and the
        // speed-up node is shown.
        if (this.dungeon.game.multiplayer != null) {
            this.dungeon.game.multiplayer.setActiveGroup(this.dungeon.game.multiplayer.getCompanionTabGroup());
            this.dungeon.game.multiplayer.speedUpNode.setVisible(true);
        }
    }
}
