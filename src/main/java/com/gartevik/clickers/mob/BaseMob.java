/*
 * Default enemy: holds BigDecimal health, max health and gold drop from a MobVO, drives the Spine
 * animation state of a library actor, and may attach an ItemScript to the dungeon root item.
 * Callers construct it, then call load to create the actor before any animation method, then feed
 * it update and takeDamage. When health runs out, die plays the death animation, DeathEndListener
 * calls vanish, and DeathRemovalTask tears the actor down and sets removed. Subclasses override
 * these hooks to change sounds, animation names or teardown.
 */
package com.gartevik.clickers.mob;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.gartevik.clickers.assets.SpineAnimationName;
import com.gartevik.clickers.bossintro.Encounter;
import com.gartevik.clickers.data.MobVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.scripts.ItemScript;
import com.gartevik.clickers.scripts.ScriptFactory;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.actor.CompositeItem;

import java.math.BigDecimal;

public class BaseMob implements Mob
{
	protected CompositeItem actor;
	protected AnimationState animState;
	protected int index;
	/**
	 * alive is cleared in die, and removed becomes true in DeathRemovalTask once the actor is torn
	 * down. Between death and teardown, a mob is neither alive nor removed.
	 */
	protected boolean alive = true, removed = false, selected = false;
	private boolean active = true;
	private float scale = 1;
	protected GameStage game;
	private boolean dpsImmune;

	protected MobVO mobData;
	protected BigDecimal maxHealth, health, goldDrop;
	/**
	 * Seconds lived, summed in update only while alive; BossMob passes it to the win dialog.
	 */
	private float elapsed;

	/**
	 * Created from mobData.scriptName when that is not empty and registered on the dungeon root
	 * item; deactivate unregisters, disposes and clears it.
	 */
	protected ItemScript script;

	protected AnimationState.AnimationStateListener animListener;

	public BaseMob(MobVO vo, GameStage game)
	{
		this.game = game;
		this.dpsImmune = vo.dpsImmune;

		mobData = vo;
		maxHealth = new BigDecimal(vo.maxHP);
		health = new BigDecimal(vo.maxHP);
		goldDrop = new BigDecimal(vo.goldDrop);

		if (vo.scale != 1.0f)
		{
			scale = vo.scale;
		}

		elapsed = 0;
		if (!mobData.scriptName.equals(""))
		{
			script = ScriptFactory.create(mobData.scriptName, game);
			game.dungeonHelper.rootItem.addScript(script);
		}
	}

	@Override
	public void load(SceneLoader sceneLoader)
	{
		// load must run before any animation method, since they all read actor. The library item
		// is looked up by the baseName SpineAnimationName gives for the graphic id, and the actor
		// is placed on mobLayer.
		actor = sceneLoader.getLibraryAsActor(new SpineAnimationName(mobData.graphicId).baseName);
		actor.getDataVO().layerName = "mobLayer";
		playIdle();

	}

	@Override
	public void playIdle()
	{
		playAnimation("idle", true);
	}

	@Override
	public void playHit()
	{
		animState = actor.getSpineActorById("animation").getState();

		animState.setAnimation(0, "hit", false);
		animState.addAnimation(0, "idle", true, 0);
		game.soundPlayer.play("Hit1");
	}

	@Override
	public void attack(final Encounter encounter, final String animation, final String idleSuffix)
	{
		animState = actor.getSpineActorById("animation").getState();

		// If the attack animation does not exist, the encounter starts at once. Otherwise the mob
		// stays inactive until MobAttackEndListener sees the animation complete.
		if (hasEvent(animation))
		{
			setActive(false);
			animState.setAnimation(0, animation, false);
			animListener = new MobAttackEndListener(this, encounter);
			animState.addListener(animListener);
			// The idle loop queued after the attack takes idleSuffix, so a suffix of 2 plays idle2
			// once the attack animation is done.
			animState.addAnimation(0, "idle" + idleSuffix, true, 0);
		}
		else
		{
			encounter.start();
		}
	}

	@Override
	public void playAnimation(String name, boolean loop)
	{
		animState = actor.getSpineActorById("animation").getState();

		animState.setAnimation(0, name, loop);
	}

	@Override
	public boolean hasEvent(String name)
	{
		boolean result = false;
		animState = actor.getSpineActorById("animation").getState();
		// Every skeleton animation is scanned and the first name match returns true; attack relies
		// on this to skip animations the skeleton lacks.
		com.badlogic.gdx.utils.Array list = animState.getData().getSkeletonData().getAnimations();

		for (int i = 0; i < list.size; i++)
		{
			if (((Animation) list.get(i)).getName().equals(name))
			{
				result = true;
				break;
			}
		}

		return result;
	}

	@Override
	public void deactivate()
	{
		if (script != null)
		{
			game.dungeonHelper.rootItem.removeScript(script);
			// the mini-game's totems, tiles and timed actions go with its mob
			script.dispose();
			// Clearing the field makes a repeated deactivate do nothing.
			script = null;
		}
	}

	@Override
	public void vanish()
	{
		// Teardown runs 0.1 seconds later as an action on the actor itself; DeathRemovalTask then
		// sets removed.
		actor.addAction(Actions.sequence(Actions.delay(0.1f), Actions.run(new DeathRemovalTask(this))));
	}

	@Override
	public void update(float f)
	{
		if (alive) {
			elapsed += f;
		}
	}

	@Override
	public BigDecimal takeDamage(BigDecimal dps, boolean playFx)
	{
		if (alive)
		{
			// willLive means health stays above zero after the hit. With health 100, dps 30 leaves
			// 70 and plays the hit animation, while dps 100 leaves exactly 0 and the mob dies. The
			// returned dps is unchanged, except that a dps-immune mob zeroes damage sent with
			// playFx false.
			boolean willLive = health.subtract(dps).compareTo(BigDecimal.ZERO) == 1;

			if (mobData.dpsImmune && !playFx)
			{
				dps = BigDecimal.ZERO;
			}
			else if (willLive)
			{
				health = health.subtract(dps);
				// A negative dps heals, and this clamp caps the result: health 100, max 100 and
				// dps -20 give 120, which is reset to 100.
				if (health.compareTo(maxHealth) == 1)
				{
					health = new BigDecimal(maxHealth.toString());
				}
				if (playFx)
				{
					if (dps.compareTo(BigDecimal.ZERO) == 1)
					{
						playHit();
					}
					else
					{
						game.soundPlayer.play("Heal");
					}
				}
			}
			else
			{
				if (playFx)
				{
					if (dps.compareTo(BigDecimal.ZERO) == 1)
					{
						game.soundPlayer.play("Hit1");
					}
					else
					{
						game.soundPlayer.play("Heal");
					}
				}
				die();
			}
		}
		return dps;
	}

	// Hook run when an attack animation completes; subclasses may override.
	protected void onAttackEnd()
	{

	}

	@Override
	public void die()
	{
		health = BigDecimal.ZERO;
		alive = false;
		animState = actor.getSpineActorById("animation").getState();
		animState.setAnimation(0, "death", false);
		animState.addListener(new DeathEndListener(this));
	}

	@Override
	public void onIdle()
	{
	}

	@Override
	public BigDecimal getHealth()
	{
		return health;
	}

	@Override
	public void setHealth(BigDecimal health)
	{
		this.health = health;
	}

	@Override
	public void setMaxHealth(BigDecimal maxHealth)
	{
		this.maxHealth = maxHealth;
	}

	@Override
	public BigDecimal getMaxHealth()
	{
		return maxHealth;
	}

	@Override
	public BigDecimal getGoldDrop()
	{
		return goldDrop;
	}

	@Override
	public String getName()
	{
		return mobData.name;
	}

	@Override
	public CompositeItem getActor()
	{
		return actor;
	}

	@Override
	public float getScale()
	{
		return scale;
	}

	@Override
	public boolean isAlive()
	{
		return alive;
	}

	@Override
	public String getType()
	{
		return "BASE_MOB";
	}

	@Override
	public String getTypeName()
	{
		return "BASE_MOB";
	}

	@Override
	public boolean isRemoved()
	{
		return removed;
	}

	@Override
	public MobVO getData()
	{
		return mobData;
	}

	@Override
	public boolean isSelected()
	{
		return selected;
	}

	@Override
	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	@Override
	public boolean isActive()
	{
		return active;
	}

	@Override
	public void setActive(boolean active)
	{
		this.active = active;
	}

	@Override
	public int getIndex()
	{
		return index;
	}

	@Override
	public void setIndex(int index)
	{
		this.index = index;
	}

	public float getElapsed() {
		return elapsed;
	}

}
