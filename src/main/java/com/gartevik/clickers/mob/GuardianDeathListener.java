/*
 * Listener added by GuardianBossMob.die. When the suffixed death animation completes, it calls
 * vanish, which runs BossMob's win handling before teardown.
 */
package com.gartevik.clickers.mob;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

class GuardianDeathListener implements AnimationState.AnimationStateListener{
	final GuardianBossMob mob;

	GuardianDeathListener(GuardianBossMob mob){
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
		mob.vanish();

	}
}
