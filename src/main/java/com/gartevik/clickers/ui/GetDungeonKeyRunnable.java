/*
 * Plays the "GetDungeonKey" sound as one step of the key icon animation started by
 * onDungeonKeyChanged.
 */
package com.gartevik.clickers.ui;

class GetDungeonKeyRunnable implements Runnable {
    final DungeonAdventureScript owner;

    GetDungeonKeyRunnable(DungeonAdventureScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.soundPlayer.play("GetDungeonKey");


    }
}
