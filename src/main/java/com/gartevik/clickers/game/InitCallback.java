/*
 * Encounter implementation whose start does nothing; it holds a MobInitRunnable reference.
 */
package com.gartevik.clickers.game;

import com.gartevik.clickers.bossintro.Encounter;

class InitCallback implements Encounter {
    final MobInitRunnable task;

    InitCallback(MobInitRunnable task){
        this.task = task;
    }

    @Override
    public void start() {
    }
}
