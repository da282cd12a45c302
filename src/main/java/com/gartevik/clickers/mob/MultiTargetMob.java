/*
 * A mob made of three targets that are hit separately, each with its own Spine animation, share of
 * health and open or closed state. After an attack, each target enters a timed loop of closing and
 * reopening, driven by scene2d delay actions and the small Runnable classes in this package. Only
 * open targets take damage, and the target is chosen by where the touch point falls. Killing a
 * target ends its loop and plays a death animation whose listener calls die once all three are
 * dead. In multiplayer, a blinking pointer sets the touch point and is moved between living
 * targets.
 */
package com.gartevik.clickers.mob;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.AnimationStateListener;
import com.gartevik.clickers.bossintro.Encounter;
import com.gartevik.clickers.data.MobVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;

import java.math.BigDecimal;

public class MultiTargetMob extends BaseMob {
	/**
	 * Animation states of the three targets, read again from the spine actors "animation",
	 * "animation1" and "animation2" before most uses.
	 */
	AnimationState state1;
	AnimationState state2;
	AnimationState state3;
	/**
	 * The listener currently registered on each track, kept so that attack and death listeners can
	 * remove themselves.
	 */
	AnimationStateListener listener1;
	AnimationStateListener listener2;
	AnimationStateListener listener3;
	/**
	 * Life flags for each target. A slot whose flag is false ignores open and close calls, and the
	 * death listeners call die when all three are false.
	 */
	boolean alive1 = true;
	boolean alive2 = true;
	boolean alive3 = true;
	/**
	 * Seconds since the multiplayer pointer was last shown; update resets it after 2 seconds.
	 */
	private float timer;
	/**
	 * Slot index 0, 1 or 2 under the multiplayer pointer, matching clickPoint1 to clickPoint3; it
	 * starts on the second slot.
	 */
	private int activeSlot = 1;
	/**
	 * True while a target is exposed; takeDamage only hits open targets.
	 */
	private boolean open1;
	private boolean open2;
	private boolean open3;
	/**
	 * Health of each target; every hit that lands is also taken from the inherited total health.
	 */
	private BigDecimal health1;
	private BigDecimal health2;
	private BigDecimal health3;

	public MultiTargetMob(MobVO mobData, GameStage game) {
		super(mobData, game);
		// the total health is split across the three targets as 1/4, 1/2 and 1/4
		this.health1 = health.divide(new BigDecimal(4)).multiply(game.gameState.getHealthMultiplier());
		this.health2 = health.divide(new BigDecimal(2)).multiply(game.gameState.getHealthMultiplier());
		this.health3 = health.divide(new BigDecimal(4)).multiply(game.gameState.getHealthMultiplier());
	}

	/**
	 * Keeps a slot open for a random 3.5 to 4.5 seconds in multiplayer, or 2.5 to 3.5 seconds
	 * otherwise, then closes it.
	 */
	private Action popUpAction1() {
		Action popUp = Actions.sequence(Actions.delay(game.multiplayer != null ? MathUtils.random(3.5f, 4.5f) : MathUtils.random(2.5f, 3.5f)), Actions.run(new CloseSlot1Action(this)));
		return popUp;
	}

	/**
	 * Keeps a slot hidden for 2.5 to 3.5 seconds, then opens it again, so close and open schedule
	 * each other in a loop.
	 */
	private Action hideAction1() {
		Action hide = Actions.sequence(Actions.delay(MathUtils.random(2.5f, 3.5f)), Actions.run(new OpenSlot1Action(this)));
		return hide;
	}

	private Action popUpAction2() {
		Action popUp = Actions.sequence(Actions.delay(game.multiplayer != null ? MathUtils.random(3.5f, 4.5f) : MathUtils.random(2.5f, 3.5f)), Actions.run(new CloseSlot2Action(this)));
		return popUp;
	}

	private Action hideAction2() {
		Action hide = Actions.sequence(Actions.delay(MathUtils.random(2.5f, 3.5f)), Actions.run(new OpenSlot2Action(this)));
		return hide;
	}

	private Action popUpAction3() {
		Action popUp = Actions.sequence(Actions.delay(game.multiplayer != null ? MathUtils.random(3.5f, 4.5f) : MathUtils.random(2.5f, 3.5f)), Actions.run(new CloseSlot3Action(this)));
		return popUp;
	}

	private Action hideAction3() {
		Action hide = Actions.sequence(Actions.delay(MathUtils.random(2.5f, 3.5f)), Actions.run(new OpenSlot3Action(this)));
		return hide;
	}

	/**
	 * Hides the target, schedules it to reopen and queues the looping idle animation after
	 * whatever is playing. It does nothing once the slot is dead, which is what ends the loop.
	 */
	public void closeSlot1() {
		if (alive1) {
			open1 = false;
			actor.removeAction(popUpAction1());
			actor.addAction(hideAction1());
			state1.addAnimation(0, "idle", true, 0);
		}
	}

	/**
	 * Exposes the target, schedules it to close and queues the one-shot open animation after
	 * whatever is playing.
	 */
	public void openSlot1() {
		if (alive1) {
			open1 = true;
			actor.removeAction(hideAction1());
			actor.addAction(popUpAction1());
			state1.addAnimation(0, "open", false, 0);
		}
	}

	public void closeSlot2() {
		if (alive2) {
			open2 = false;
			actor.removeAction(popUpAction2());
			actor.addAction(hideAction2());
			state2.addAnimation(0, "idle", true, 0);
		}

	}

	public void openSlot2() {
		if (alive2) {
			open2 = true;
			actor.removeAction(hideAction2());
			actor.addAction(popUpAction2());
			state2.addAnimation(0, "open", false, 0);
		}
	}

	public void closeSlot3() {
		if (alive3) {
			open3 = false;
			actor.removeAction(popUpAction3());
			actor.addAction(hideAction3());
			state3.addAnimation(0, "idle", true, 0);
		}

	}

	public void openSlot3() {
		if (alive3) {
			open3 = true;
			actor.removeAction(hideAction3());
			actor.addAction(popUpAction3());
			state3.addAnimation(0, "open", false, 0);
		}
	}

	/**
	 * Hit-tests the touch point in game.touchX and game.touchY against the three click areas in
	 * stage coordinates, checked in the order 1, 2, 3, and damages only the first open target that
	 * contains it. It returns the amount applied, or zero when the mob is dead, when a hit without
	 * animation lands on a DPS-immune mob, or when no open target is under the touch.
	 */
	@Override
	public BigDecimal takeDamage(BigDecimal amount, boolean showAnim) {
		if (!alive) {
			amount = BigDecimal.ZERO;
			return amount;
		}

		if (mobData.dpsImmune && !showAnim) {
			amount = BigDecimal.ZERO;
			return amount;
		}
		ImageItem clickArea1 = getActor().getImageById("clickPoint1");
		ImageItem clickArea2 = getActor().getImageById("clickPoint2");
		ImageItem clickArea3 = getActor().getImageById("clickPoint3");
		// These are the bottom-left corners of the click areas. The bounds tests below use strict
		// comparisons, so a touch exactly on an edge misses.
		float minX1 = clickArea1.localToStageCoordinates(new Vector2(0, 0)).x;
		float minY1 = clickArea1.localToStageCoordinates(new Vector2(0, 0)).y;
		float minX2 = clickArea2.localToStageCoordinates(new Vector2(0, 0)).x;
		float minY2 = clickArea2.localToStageCoordinates(new Vector2(0, 0)).y;
		float minX3 = clickArea3.localToStageCoordinates(new Vector2(0, 0)).x;
		float minY3 = clickArea3.localToStageCoordinates(new Vector2(0, 0)).y;
		if (open1 && game.touchX > minX1 && game.touchX < (minX1 + clickArea1.getWidth()) && game.touchY > minY1 && game.touchY < (clickArea1.getHeight() + minY1)) {

			// Example: with health1 at 100, an amount of 30 leaves 70, which is above zero, so the
			// hit lands; an amount of 100 leaves 0, which is not above zero, so the slot is
			// killed.
			if (health1.subtract(amount).compareTo(BigDecimal.ZERO) == 1) {
				// A result above the max health, as a negative amount could produce, is not
				// applied, but the hit animation still plays.
				if (health1.subtract(amount).compareTo(getMaxHealth()) != 1) {
					health1 = health1.subtract(amount);
					health = health.subtract(amount);
				}

				if (showAnim) {
					state1 = actor.getSpineActorById("animation").getState();
					state1.setAnimation(0, "hit", false);
					state1.addAnimation(0, "idle", true, 0);
					game.soundPlayer.play("Hit1");
				}
			} else {
				if (showAnim) {
					game.soundPlayer.play("Hit1");
				}
				// On a killing blow, the total health is not changed here and the full amount is
				// returned; die later sets the total to zero.
				killSlot1();
			}

			return amount;

		} else if (open2 && game.touchX > minX2 && game.touchX < (minX2 + clickArea2.getWidth()) && game.touchY > minY2 && game.touchY < (clickArea2.getHeight() + minY2)) {

			// Same rules as the first target, applied to the spine actor "animation1".
			if (health2.subtract(amount).compareTo(BigDecimal.ZERO) == 1) {
				if (health2.subtract(amount).compareTo(getMaxHealth()) != 1) {
					health2 = health2.subtract(amount);
					health = health.subtract(amount);
				}

				if (showAnim) {
					state2 = actor.getSpineActorById("animation1").getState();
					state2.setAnimation(0, "hit", false);
					state2.addAnimation(0, "idle", true, 0);
					game.soundPlayer.play("Hit1");
				}
			} else {
				if (showAnim) {
					game.soundPlayer.play("Hit1");
				}
				killSlot2();
			}

			return amount;

		} else if (open3 && game.touchX > minX3 && game.touchX < (minX3 + clickArea3.getWidth()) && game.touchY > minY3 && game.touchY < (clickArea3.getHeight() + minY3)) {

			// Same rules as the first target, applied to the spine actor "animation2".
			if (health3.subtract(amount).compareTo(BigDecimal.ZERO) == 1) {
				if (health3.subtract(amount).compareTo(getMaxHealth()) != 1) {
					health3 = health3.subtract(amount);
					health = health.subtract(amount);
				}

				if (showAnim) {
					state3 = actor.getSpineActorById("animation2").getState();
					state3.setAnimation(0, "hit", false);
					state3.addAnimation(0, "idle", true, 0);
					game.soundPlayer.play("Hit1");
				}
			} else {
				if (showAnim) {
					game.soundPlayer.play("Hit1");
				}
				killSlot3();
			}

			return amount;

		} else {
			// The touch is outside every open click area, or only over a closed target, so no
			// damage is done.
			amount = BigDecimal.ZERO;
			return amount;
		}

	}

	/**
	 * Plays the attack on all three targets at once and queues a looping idle named "idle" plus
	 * idleName after it. Each track gets its own attack listener, which schedules that slot's
	 * close when the attack finishes. The mob stays inactive until AttackListener1 completes.
	 */
	@Override
	public void attack(Encounter point, String animation, String idleName) {
		state1 = actor.getSpineActorById("animation").getState();
		state1.setAnimation(0, animation, false);
		setActive(false);
		listener1 = new AttackListener1(this, point);
		state1.addListener(listener1);
		state1.addAnimation(0, "idle" + idleName, true, 0);
		state2 = actor.getSpineActorById("animation1").getState();
		state2.setAnimation(0, animation, false);
		listener2 = new AttackListener2(this, point);
		state2.addListener(listener2);
		state2.addAnimation(0, "idle" + idleName, true, 0);
		state3 = actor.getSpineActorById("animation2").getState();
		state3.setAnimation(0, animation, false);
		listener3 = new AttackListener3(this, point);
		state3.addListener(listener3);
		state3.addAnimation(0, "idle" + idleName, true, 0);
	}

	/**
	 * Closes the slot a fixed 2 seconds after its attack ends.
	 */
	protected void delayCloseSlot1() {
		MathUtils.random(2.5f, 3.5f);
		actor.addAction(Actions.sequence(Actions.delay(2f), Actions.run(new CloseSlot1DelayAction(this))));
	}

	protected void delayCloseSlot2() {
		MathUtils.random(2.5f, 3.5f);
		actor.addAction(Actions.sequence(Actions.delay(2f), Actions.run(new CloseSlot2DelayAction(this))));
	}

	/**
	 * The third slot closes through FinishSlot3Action, which also starts the runic timer.
	 */
	protected void delayCloseSlot3() {
		MathUtils.random(2.5f, 3.5f);
		actor.addAction(Actions.sequence(Actions.delay(2f), Actions.run(new FinishSlot3Action(this))));
	}

	/**
	 * Kills the first target: it clears the alive flag, which stops its open and close cycle, sets
	 * its health to zero, plays the one-shot death animation and registers DeathListener1. In
	 * multiplayer, the pointer then moves to the first living slot.
	 */
	public void killSlot1() {
		open1 = false;
		actor.removeAction(popUpAction1());
		actor.removeAction(hideAction1());
		health1 = BigDecimal.ZERO;
		alive1 = false;
		state1 = actor.getSpineActorById("animation").getState();
		state1.setAnimation(0, "death", false);
		listener1 = new DeathListener1(this);
		state1.addListener(listener1);
		if (game.multiplayer != null) {
			snapPointerToActiveSlot();
		}
	}

	public void killSlot2() {
		open2 = false;
		actor.removeAction(popUpAction2());
		actor.removeAction(hideAction2());
		health2 = BigDecimal.ZERO;
		alive2 = false;
		state2 = actor.getSpineActorById("animation1").getState();
		state2.setAnimation(0, "death", false);
		listener2 = new DeathListener2(this);
		state2.addListener(listener2);
		if (game.multiplayer != null) {
			snapPointerToActiveSlot();
		}
	}

	public void killSlot3() {
		open3 = false;
		actor.removeAction(popUpAction3());
		actor.removeAction(hideAction3());
		health3 = BigDecimal.ZERO;
		alive3 = false;
		state3 = actor.getSpineActorById("animation2").getState();
		state3.setAnimation(0, "death", false);
		listener3 = new DeathListener3(this);
		state3.addListener(listener3);
		if (game.multiplayer != null) {
			snapPointerToActiveSlot();
		}
	}

	@Override
	public void die() {
		health = BigDecimal.ZERO;
		alive = false;
		this.vanish();

	}

	@Override
	public void playIdle() {
		super.playIdle();
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		// In multiplayer, every 2 seconds of accumulated delta moves the touch point back to the
		// pointer and blinks it; any time beyond 2 seconds is dropped when the timer resets.
		if (game.multiplayer != null) {
			timer += delta;
			if (timer >= 2f) {
				timer = 0;
				showTvPointer();
			}
		}
	}

	/**
	 * Sets the touch point to the centre of tvClickArea, so takeDamage hit-tests wherever the
	 * pointer is. Example: an area at stage (100, 200) sized 40 by 60 gives the touch point (120,
	 * 230). The blink is four 0.5-second fades, 2 seconds in all.
	 */
	private void showTvPointer() {
		actor.setLayerVisibilty("tvPoint", true);

		final CompositeItem pointerClickArea = getActor().getCompositeById("tvClickArea");
		game.touchX = pointerClickArea.localToStageCoordinates(new Vector2(0, 0)).x + pointerClickArea.getWidth() / 2.0f;
		game.touchY = pointerClickArea.localToStageCoordinates(new Vector2(0, 0)).y + pointerClickArea.getHeight() / 2.0f;

		Action blink = Actions.sequence(
				Actions.fadeOut(0.5f),
				Actions.fadeIn(0.5f), Actions.fadeOut(0.5f),
				Actions.fadeIn(0.5f));
		pointerClickArea.addAction(blink);
	}

	/**
	 * Puts the pointer on the lowest-numbered living slot, using that click point's local
	 * position. If no slot is alive, the pointer stays where it is.
	 */
	private void snapPointerToActiveSlot() {
		final CompositeItem pointerClickArea = getActor().getCompositeById("tvClickArea");
		if (alive1) {
			activeSlot = 0;
			ImageItem thisSlot = getActor().getImageById("clickPoint1");
			pointerClickArea.setPosition(thisSlot.getX(), thisSlot.getY());
		} else if (alive2) {
			activeSlot = 1;
			ImageItem thisSlot = getActor().getImageById("clickPoint2");
			pointerClickArea.setPosition(thisSlot.getX(), thisSlot.getY());
		} else if (alive3) {
			activeSlot = 2;
			ImageItem thisSlot = getActor().getImageById("clickPoint3");
			pointerClickArea.setPosition(thisSlot.getX(), thisSlot.getY());
		}
	}

	/**
	 * Moves the pointer forward to the next living slot, wrapping from the third slot back to the
	 * first. For example, from slot 0 with the second target dead it goes to slot 2. If the
	 * current slot is the only living one it stays there, and with none alive nothing changes.
	 */
	public void advanceClickPoint() {
		final CompositeItem pointerClickArea = getActor().getCompositeById("tvClickArea");

		if (activeSlot == 0) {
			if (alive2) {
				activeSlot = 1;
				ImageItem newSlot = getActor().getImageById("clickPoint2");
				pointerClickArea.setPosition(newSlot.getX(), newSlot.getY());
			} else if (alive3) {
				activeSlot = 2;
				ImageItem newSlot = getActor().getImageById("clickPoint3");
				pointerClickArea.setPosition(newSlot.getX(), newSlot.getY());
			} else if (alive1) {
				activeSlot = 0;
				ImageItem newSlot = getActor().getImageById("clickPoint1");
				pointerClickArea.setPosition(newSlot.getX(), newSlot.getY());
			}
		} else if (activeSlot == 1) {
			if (alive3) {
				activeSlot = 2;
				ImageItem newSlot = getActor().getImageById("clickPoint3");
				pointerClickArea.setPosition(newSlot.getX(), newSlot.getY());
			} else if (alive1) {
				activeSlot = 0;
				ImageItem newSlot = getActor().getImageById("clickPoint1");
				pointerClickArea.setPosition(newSlot.getX(), newSlot.getY());
			} else if (alive2) {
				activeSlot = 1;
				ImageItem newSlot = getActor().getImageById("clickPoint2");
				pointerClickArea.setPosition(newSlot.getX(), newSlot.getY());
			}
		} else if (activeSlot == 2) {
			if (alive1) {
				activeSlot = 0;
				ImageItem newSlot = getActor().getImageById("clickPoint1");
				pointerClickArea.setPosition(newSlot.getX(), newSlot.getY());
			} else if (alive2) {
				activeSlot = 1;
				ImageItem newSlot = getActor().getImageById("clickPoint2");
				pointerClickArea.setPosition(newSlot.getX(), newSlot.getY());
			} else if (alive3) {
				activeSlot = 2;
				ImageItem newSlot = getActor().getImageById("clickPoint3");
				pointerClickArea.setPosition(newSlot.getX(), newSlot.getY());
			}
		}
	}

	/**
	 * Moves the pointer back to the nearest living lower slot, without wrapping. From the first
	 * slot, or when no lower slot is alive, it passes focus to ItemNode.SLOT_FIRST through
	 * game.multiplayer instead, so game.multiplayer must be set.
	 */
	public void retreatClickPoint() {
		final CompositeItem pointerClickArea = getActor().getCompositeById("tvClickArea");

		if (activeSlot == 0) {
			game.multiplayer.moveFocus(ItemNode.SLOT_FIRST);
		} else if (activeSlot == 1) {
			if (alive1) {
				activeSlot = 0;
				ImageItem newSlot = getActor().getImageById("clickPoint1");
				pointerClickArea.setPosition(newSlot.getX(), newSlot.getY());
			} else {
				game.multiplayer.moveFocus(ItemNode.SLOT_FIRST);
			}
		} else if (activeSlot == 2) {
			if (alive2) {
				activeSlot = 1;
				ImageItem newSlot = getActor().getImageById("clickPoint2");
				pointerClickArea.setPosition(newSlot.getX(), newSlot.getY());
			} else if (alive1) {
				activeSlot = 0;
				ImageItem newSlot = getActor().getImageById("clickPoint1");
				pointerClickArea.setPosition(newSlot.getX(), newSlot.getY());
			} else {
				game.multiplayer.moveFocus(ItemNode.SLOT_FIRST);
			}
		}
	}

}
