/*
 * Death listener for GoldTrollMob. When the death animation completes, it plays the coin-drop
 * sound, starts the goldParticle effect, and schedules GoldTrollCoinTask three seconds later on
 * the actor, so the body stays on stage while the particles play.
 */
package com.gartevik.clickers.mob;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

class GoldTrollDeathListener implements AnimationState.AnimationStateListener{
	final GoldTrollMob mob;

	GoldTrollDeathListener(GoldTrollMob mob){
		this.mob = mob;
	}

	@Override
	public void start(int i){
	}

	@Override
	public void event(int i, Event event){
	}

	@Override
	public void end(int i){
	}

	@Override
	public void complete(int i, int i1){
		mob.game.soundPlayer.play("LotsOfCoinDrop");
		mob.actor.getParticleById("goldParticle").start();
		mob.actor.addAction(Actions.sequence(
				Actions.delay(3f),
				Actions.run(new GoldTrollCoinTask(this))
				));
	}
}
