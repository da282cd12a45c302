/*
 * Dungeon countdown: each run lowers dungeonTimeLeft, schedules tick sounds near the end, stores
 * the remaining time in the save data and saves at once, ends the dungeon as lost at zero, and
 * shows the time.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer.Task;

class DungeonTimerTask extends Task {
    final GameStage game;

    DungeonTimerTask(GameStage game){
        this.game = game;
    }

    @Override
    public void run() {
        game.dungeonTimeLeft--;

        // tick sounds during the last five seconds
        if (game.dungeonTimeLeft <= 5 && game.dungeonTimeLeft > 0) {
            // Five ticks 0.2 s apart fill the second; at 3 left they fire at 0, 0.2, 0.4, 0.6 and
            // 0.8 s.
            for (int i = 0; i < 5; i++) {
                 game.addAction(Actions.sequence(Actions.delay(i * 0.2f), Actions.run(new TimerTickRunnable(this))));
            }
        }
        // Stored on every tick, including the final 0 before dungeonLost runs.
        game.game.saveData.dungeonInterruptedDataTime = game.dungeonTimeLeft;
        game.gameState.saveNow();

        if (game.dungeonTimeLeft <= 0) {
            game.dungeonLost();
        }

        game.updateTimerLabel(game.dungeonTimeLeft);
    }
}
