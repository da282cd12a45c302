/*
 * Drives two Spine actors, "flag" and "mob", in the item it is added to by queueing animation
 * sequences on track 0. init looks up both states and queues one sequence for each. Every sequence
 * also adds a FlagAnimationListener or MobAnimationListener, whose complete callback queues the
 * sequence again and removes that listener.
 */
package com.gartevik.clickers.ui;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.AnimationStateListener;
import com.gartevik.clickers.game.GameStage;
import com.uwsoft.editor.renderer.actor.CompositeItem;

public class SpineAnimationScript extends ActorScript {

	protected AnimationStateListener listener;
	AnimationState flagState;
	AnimationState mobState;
	private GameStage game;

	public SpineAnimationScript(GameStage game) {
		this.game = game;
	}

	@Override
	public void init(CompositeItem item) {
		super.init(item);

		// Both ids must exist in the item. The states are kept so that the listeners can queue on
		// them and remove themselves from them.
		flagState = getItem().getSpineActorById("flag").getState();
		mobState = getItem().getSpineActorById("mob").getState();


		playFlagAnimations();
		playMobAnimations();
	}

	final void playFlagAnimations() {
		flagState.addAnimation(0, "anim1", false, 0);
		flagState.addAnimation(0, "anim2", false, 0);

		// This shared field holds whichever listener was added last, flag or mob. The listeners
		// remove themselves through flagState and mobState, not through this field.
		listener = new FlagAnimationListener(this);
		flagState.addListener(listener);
	}

	final void playMobAnimations() {
		// Seven idle runs and then TVMenu2 are queued one behind another on track 0.
		mobState.addAnimation(0, "idle", false, 0);
		mobState.addAnimation(0, "idle", false, 0);
		mobState.addAnimation(0, "idle", false, 0);

		mobState.addAnimation(0, "idle", false, 0);
		mobState.addAnimation(0, "idle", false, 0);
		mobState.addAnimation(0, "idle", false, 0);
		mobState.addAnimation(0, "idle", false, 0);

		mobState.addAnimation(0, "TVMenu2", false, 0);

		listener = new MobAnimationListener(this);
		mobState.addListener(listener);
	}

	/**
	 * Does nothing per frame; all the work happens in init and in the completion listeners.
	 */
	@Override
	public void act(float delta) {

	}

}
