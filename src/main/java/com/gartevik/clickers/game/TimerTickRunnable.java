/*
 * Plays the TimerTick sound through the GameStage of the owning DungeonTimerTask, which schedules
 * five of these per second near the end.
 */
package com.gartevik.clickers.game;

class TimerTickRunnable implements Runnable {
    final DungeonTimerTask task;

    TimerTickRunnable(DungeonTimerTask task){
        this.task = task;
    }

    @Override
    public void run() {
        task.game.soundPlayer.play("TimerTick");
    }
}
