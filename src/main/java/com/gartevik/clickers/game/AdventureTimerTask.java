/*
 * Counts GameStage's runicTimeLeft down by one per run and shows it; below zero it reports the
 * adventure location reached, heals the current mob fully and restarts from the mob's timer.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.utils.Timer.Task;

class AdventureTimerTask extends Task {
    final GameStage game;

    AdventureTimerTask(GameStage game){
        this.game = game;
    }

    @Override
    public void run() {
        game.runicTimeLeft--;
        // The reset fires only at -1, so a timer of 3 shows 2, 1, 0 and then the restart value.
        if (game.runicTimeLeft < 0) {
            game.onAdventureLocationReached(game.game.saveData.adventures[game.adventureIndex].locationLevel);
            game.currentMob.setHealth(game.currentMob.getMaxHealth());
            game.runicTimeLeft = game.currentMob.getData().timer;
        }
        game.updateTimerLabel(game.runicTimeLeft);
    }
}
