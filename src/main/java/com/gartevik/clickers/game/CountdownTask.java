/*
 * Boss countdown: each run lowers GameStage's bossTimeLeft and shows it. Below zero, a TROLL_MOB
 * vanishes and a new mob spawns in the current location; any other mob is healed to full and the
 * countdown restarts from its timer, sometimes after moving the player one level back.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.utils.Timer.Task;

import java.math.BigDecimal;

class CountdownTask extends Task {
    final GameStage game;

    CountdownTask(GameStage game){
        this.game = game;
    }

    @Override
    public void run() {
        game.bossTimeLeft--;
        if (game.bossTimeLeft < 0) {
            if (game.currentMob.getType().equals("TROLL_MOB")) {
                // Only the troll with graphic m37 also clears the snow before it vanishes.
                if (game.currentMob.getData().graphicId.equals("m37")) {
                    game.removeSnow();
                }
                game.currentMob.vanish();
                game.spawnMob(game.currentLocation);
            } else {
                // from level 25 on, failing to bring the boss below a fifth of its health sends the player back a location
                if (game.gameState.getLevel() >= 25 && game.currentMob.getHealth().compareTo(game.currentMob.getMaxHealth().divide(new BigDecimal("5"))) == 1) {
                    // With max health 1000 the player drops a level only if health is still above
                    // 200; compareTo returns 1 only when strictly greater, so exactly 200 keeps
                    // the level.
                    game.changeLocation(game.gameState.getLevel() - 1);
                }
                game.currentMob.setHealth(game.currentMob.getMaxHealth());
                game.bossTimeLeft = game.currentMob.getData().timer;
            }
        }
        game.updateTimerLabel(game.bossTimeLeft);
    }
}
