/*
 * Contract for enemies on the game stage: loading the actor, playing Spine animations, taking
 * damage against BigDecimal health, and the lifecycle from death to removal. BaseMob implements
 * it, and MobFactory returns BaseMob subclasses.
 */
package com.gartevik.clickers.mob;

import com.gartevik.clickers.bossintro.Encounter;
import com.gartevik.clickers.data.MobVO;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.actor.CompositeItem;

import java.math.BigDecimal;

public interface Mob {

    public void load(SceneLoader sceneLoader);

    public void deactivate();

    public void playIdle();

    public void playHit();

    public void attack(Encounter encounter, String animation, String idleSuffix);

    public void playAnimation(
            String name,
            boolean loop);

    public void vanish();

    public void update(float delta);

    public void setIndex(int i);

    public void setHealth(BigDecimal health);

    void setSelected(boolean selected);

    boolean hasEvent(String name);

    void setMaxHealth(BigDecimal maxHealth);

    void setActive(boolean active);

    /**
     * Returns the damage applied. In BaseMob, a negative dps heals, and playFx false marks damage
     * that a dps-immune mob ignores.
     */
    BigDecimal takeDamage(
            BigDecimal dps,
            boolean playFx);

    void die();

    void onIdle();

    BigDecimal getHealth();

    BigDecimal getMaxHealth();

    public String getName();

    public CompositeItem getActor();

    public float getScale();

    BigDecimal getGoldDrop();

    boolean isAlive();

    String getType();

    String getTypeName();

    /**
     * In BaseMob, this turns true once the delayed teardown has run, which is some time after
     * isAlive turned false.
     */
    boolean isRemoved();

    MobVO getData();

    boolean isSelected();

    boolean isActive();

    int getIndex();
}
