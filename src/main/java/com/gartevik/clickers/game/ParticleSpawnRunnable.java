/*
 * Action step that spawns particles on GameStage at the x, y and z captured when it was built, not
 * where things are when it runs.
 */
package com.gartevik.clickers.game;

class ParticleSpawnRunnable implements Runnable {
    final GameStage game;
    final int x;
    final int y;
    final int z;

    ParticleSpawnRunnable(GameStage game, int x, int y, int z){
        this.game = game;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public void run() {
        game.spawnParticles(x, y, z);
    }
}
