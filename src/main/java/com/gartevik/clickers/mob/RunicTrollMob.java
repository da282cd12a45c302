/*
 * A troll mob that switches every three seconds between a normal state, where hits damage it, and
 * a defending state, where hits heal it. onIdle finds the rune particle and starts the cycle.
 * raiseDefence and lowerDefence each schedule the other through delayed actor actions. takeDamage
 * reads the shared defending and healCooldown flags, and a killing hit goes to die, which plays
 * the death clip and vanishes the troll when the clip completes.
 */
package com.gartevik.clickers.mob;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.gartevik.clickers.data.MobVO;
import com.gartevik.clickers.game.GameStage;
import com.uwsoft.editor.renderer.actor.ParticleItem;

import java.math.BigDecimal;

public class RunicTrollMob extends TrollMobBase {
	private boolean defending;
	private ParticleItem runeParticle;
	/**
	 * Set by the first defended hit that plays effects and cleared 1.4 seconds later by
	 * HealCooldownReset. It is package-private so that task can write it.
	 */
	boolean healCooldown;

	public RunicTrollMob(MobVO mobVO, GameStage game) {
		super(mobVO, game);
		setIndex(1);
	}

	private Action buildRaiseDefenceAction() {
		return Actions.sequence(Actions.delay(3), Actions.run(new RaiseDefenceTask(this)));
	}

	private Action buildLowerDefenceAction() {
		return Actions.sequence(Actions.delay(3), Actions.run(new LowerDefenceTask(this)));
	}

	/**
	 * Sets the defending flag first so hits from now on heal, then schedules lowerDefence, so the
	 * two states keep alternating while the troll lives; a dead troll ends the chain.
	 */
	public void raiseDefence() {
		if (!alive) return;
		defending = true;

		actor.removeAction(buildRaiseDefenceAction());
		actor.addAction(buildLowerDefenceAction());
		animState.setAnimation(0, "r_idle_to_defence", false);
		animState.addAnimation(0, "r_defence", true, 0);
	}

	public void lowerDefence() {
		if (!alive) return;
		defending = false;

		actor.removeAction(buildLowerDefenceAction());
		actor.addAction(buildRaiseDefenceAction());
		animState.setAnimation(0, "r_defence_to_idle", false);
		animState.addAnimation(0, "r_idle", true, 0);
	}

	@Override
	public void die() {
		// Zeroing health and clearing alive first means later takeDamage calls return zero and
		// pending defence tasks stop.
		health = BigDecimal.ZERO;
		alive = false;
		this.animState = actor.getSpineActorById("animation")
				.getState();
		this.animState.setAnimation(0, "r_death", false);
		this.getActor().addAction(
				Actions.sequence(Actions.delay(0.5f),
						Actions.run(new DropRuneTask(this))));
		animState.addListener(new DeathAnimationListener(this));
	}

	@Override
	public BigDecimal takeDamage(BigDecimal damage, boolean playFx) {
		BigDecimal dmg;
		if (!alive) {
			return BigDecimal.ZERO;
		}
		// While defending, incoming damage heals instead
		if (defending) {
			// Negating the damage makes the later subtraction add to health. For example, health
			// 50 hit for 10 while defending becomes 60.
			dmg = damage.multiply(BigDecimal.valueOf(-1));
		} else {
			dmg = damage.multiply(BigDecimal.ONE);
		}

		// Only remaining health strictly above zero counts as surviving, so a hit that leaves
		// exactly zero is a kill.
		boolean willLive = health.subtract(dmg).compareTo(BigDecimal.ZERO) == 1;

		// DPS-immune mobs ignore hits that play no effects, returning zero before health changes.
		if (this.getData().dpsImmune && !playFx) {
			return BigDecimal.ZERO;
		}
		if (willLive) {
			// A change that would lift health above the maximum is skipped entirely rather than
			// clamped. For example, health 95 of 100 healed by 10 stays 95.
			if (health.subtract(dmg).compareTo(getMaxHealth()) != 1) {
				health = health.subtract(dmg);
			}
			if (playFx) {
				animState = actor
						.getSpineActorById("animation").getState();
				if (defending) {
					animState.addAnimation(0, "r_defence", true, 0);
					// Only the first playFx hit until HealCooldownReset runs plays the particle
					// and sound.
					if(!healCooldown) {
						runeParticle.start();
						game.soundPlayer.play("Heal");
						healCooldown = true;
						actor.addAction(
								Actions.sequence(Actions.delay(1.4f),
										Actions.run(new HealCooldownReset(this))));
					}
				} else {

					animState.setAnimation(0, "r_hit", false);
					animState.addAnimation(0, "r_idle", true, 0);
					game.soundPlayer.play("Hit1");
				}
			}
		} else {
			if (playFx) {
				game.soundPlayer.play("Hit1");
			}
			die();
		}

		return dmg;

	}

	private void findRuneParticle() {
		runeParticle = actor.getParticleById("runeParticle");
	}

	/**
	 * The particle must be found before raiseDefence sets defending, since defended playFx hits
	 * start it.
	 */
	@Override
	public void onIdle() {
		findRuneParticle();
		raiseDefence();
	}

	@Override
	public void playIdle() {
		super.playIdle();
	}

	@Override
	public String getTypeName() {
		return "RUNIC_TROLL_MOB";
	}
}
