/*
 * Tears down the challenge's scene actor once it vanishes and, in multiplayer, hides the TV point
 * layer.
 */
package com.gartevik.clickers.mob;

class CleanupRunnable implements Runnable {
    final TvClickChallenge owner;

    CleanupRunnable(TvClickChallenge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Removes the spine child first, then disposes the composite and detaches it from the
        // stage.
        this.owner.actor.getSpineActorById("animation").remove();
        this.owner.actor.dispose();
        this.owner.actor.remove();
        if(this.owner.game.multiplayer != null){
            this.owner.game.currentAdventureLocation.getActor().setLayerVisibilty("tvPoint", false);
        }
    }
}
