/*
 * Runnable that starts a particle effect and, in the same call, plays the Quake and HitCrit sounds
 * through the screen's sound player on the held BossDeathSequence.
 */
package com.gartevik.clickers.bossintro;

import com.uwsoft.editor.renderer.actor.ParticleItem;

class HitParticleAction implements Runnable {

    final BossDeathSequence sequence;
    final ParticleItem particle;

    HitParticleAction(BossDeathSequence sequence, ParticleItem particle) {
        this.sequence = sequence;
        this.particle = particle;
    }

    @Override
    public void run() {
        particle.start();
        sequence.screen.soundPlayer.play("Quake");
        sequence.screen.soundPlayer.play("HitCrit");
    }

}
