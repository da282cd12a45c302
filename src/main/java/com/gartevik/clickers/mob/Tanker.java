/*
 * Controls a boss mob that cycles from idle into a heal or a shield phase, chosen by a randomly
 * delayed pulse action. startHealing and startShield play a one-shot animation and register a
 * listener whose completion leads to stopHealing, which restores idle and schedules the next
 * pulse. takeDamage reads the phase flags: while healing, clicks are hit tests on a target spot,
 * and while shielded, damage is blocked or reversed. Once dead is set, the three phase methods do
 * nothing.
 */
package com.gartevik.clickers.mob;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Interpolation;
import com.gartevik.clickers.bossintro.Encounter;
import com.gartevik.clickers.data.MobVO;
import com.gartevik.clickers.game.GameStage;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;

import java.math.BigDecimal;

public class Tanker extends BaseMob {
    private boolean dead;
    private int hitStreak;
    /**
     * Number of on-target clicks needed in one heal phase to end it early. Ending it early removes
     * the listener that would apply the time penalty.
     */
    private int hitsToHeal = 5;
    boolean invulnerable;
    private int missCount;
    /**
     * showTutorial doubles this each time, so starting from 3 the tutorial needs 3, then 6, then
     * 12 accumulated misses.
     */
    private int missesToBoost = 3;
    private boolean healing;
    private boolean shielded;

    public Tanker(MobVO data, GameStage game) {
        super(data, game);
    }

    /**
     * Chooses heal or shield with equal odds, since random(0, 1) yields 0 or 1, after a delay of
     * 2.5 to 5.5 seconds. The sequence acts only once it is added to the actor.
     */
    private com.badlogic.gdx.scenes.scene2d.Action buildPulseAction() {
        int roll = MathUtils.random(0, 1);
        float delay = MathUtils.random(2.5f, 5.5f);
        if (roll == 0) {
            return Actions.sequence(Actions.delay(delay), Actions.run(new StartHealTask(this)));
        }
        return Actions.sequence(Actions.delay(delay), Actions.run(new StartShieldTask(this)));
    }

    /**
     * Clears both phase flags and detaches the phase listener so a heal penalty cannot fire. It
     * then queues the next pulse and loops idle.
     */
    public void stopHealing() {
        if (!this.dead) {
            if (this.game.multiplayer != null) {
                hideTvPoint();
            }
            this.animState.removeListener(this.animListener);
            this.healing = false;
            this.shielded = false;
            this.actor.addAction(buildPulseAction());
            this.animState.setAnimation(0, "idle", true);
        }
    }

    /**
     * The hit streak restarts each phase. If the one-shot healing animation completes before the
     * streak reaches hitsToHeal, HealEndListener applies the penalty.
     */
    public void startHealing() {
        if (!this.dead) {
            if (this.missCount >= this.missesToBoost) {
                showTutorial();
            }
            if (this.game.multiplayer != null) {
                showTvPoint();
            }
            this.hitStreak = 0;
            this.healing = true;
            this.actor.removeAction(buildPulseAction());
            this.animState.setAnimation(0, "healing", false);
            this.game.soundPlayer.play("TankerTimeGun");
            this.animListener = new HealEndListener(this);
            this.animState.addListener(this.animListener);
        }
    }

    final void hideTutorial() {
        this.actor.setLayerVisibilty("tutorial", false);
    }

    private void showTutorial() {
        this.missesToBoost *= 2;
        this.missCount = 0;
        this.actor.setLayerVisibilty("tutorial", true);
        // Alpha is reset because the previous run ended in a fade-out. The icon then bounces twice
        // and fades out over one second.
        this.actor.getImageById("tutIcon").getColor().a = 1.0f;
        this.actor.getImageById("tutIcon").addAction(Actions.sequence(Actions.moveBy(0.0f, 30.0f * this.actor.mulY, 0.25f), Actions.moveBy(0.0f, -30.0f * this.actor.mulY, 0.25f), Actions.moveBy(0.0f, 30.0f * this.actor.mulY, 0.25f), Actions.moveBy(0.0f, -30.0f * this.actor.mulY, 0.25f), Actions.fadeOut(1.0f)));
    }

    /**
     * Writes the centre of tvClickArea into game.touchX and game.touchY, which is the point
     * takeDamage hit-tests against clickPoint, then starts the area blinking.
     */
    private void showTvPoint() {
        this.actor.setLayerVisibilty("tvPoint", true);
        CompositeItem tvArea = getActor().getCompositeById("tvClickArea");
        this.game.touchX = tvArea.localToStageCoordinates(new Vector2(0.0f, 0.0f)).x + (tvArea.getWidth() / 2.0f);
        this.game.touchY = tvArea.localToStageCoordinates(new Vector2(0.0f, 0.0f)).y + (tvArea.getHeight() / 2.0f);
        fadeOutItem(tvArea);
    }

    /**
     * Fades out and back in over one second, then FadeOutTask calls this again, so the blink
     * repeats until the item's actions are cleared.
     */
    void fadeOutItem(CompositeItem item) {
        item.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.fadeIn(0.5f), Actions.run(new FadeOutTask(this, item))));
    }

    private void hideTvPoint() {
        this.actor.setLayerVisibilty("tvPoint", false);
    }

    public void die() {
        super.die();
        this.game.soundPlayer.play("TankerDie");
    }

    /**
     * Timeline from the call: for the first 0.5 seconds damage is blocked. From 0.5 to 3.0 seconds
     * it lands reversed because shielded stays true, and after that it is blocked again.
     * ShieldEndListener clears invulnerable when the shield animation completes.
     */
    public void startShield() {
        if (!this.dead) {
            this.invulnerable = true;
            this.shielded = true;
            this.actor.removeAction(buildPulseAction());
            this.animState.setAnimation(0, "shield", false);
            this.game.soundPlayer.play("EnergeticShield");
            this.animListener = new ShieldEndListener(this);
            this.actor.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new ShieldOffTask(this)), Actions.delay(2.5f), Actions.run(new ShieldOnTask(this))));
            this.animState.addListener(this.animListener);
        }
    }

    public BigDecimal takeDamage(BigDecimal damage, boolean isClick) {
        if (!this.alive) {
            return BigDecimal.ZERO;
        }
        if (this.invulnerable) {
            return BigDecimal.ZERO;
        }
        ImageItem touchImage = getActor().getImageById("clickPoint");
        float tx1 = touchImage.localToStageCoordinates(new Vector2(0.0f, 0.0f)).x;
        float ty1 = touchImage.localToStageCoordinates(new Vector2(0.0f, 0.0f)).y;
        if (!this.alive) {
            return BigDecimal.ZERO;
        }
        // while shielded, damage is reversed
        if (this.shielded) {
            damage = damage.multiply(BigDecimal.valueOf(-1));
        } else {
            damage = damage.multiply(BigDecimal.valueOf(1));
        }
        // Only clicks made during a heal phase are hit tests, and the touch must lie strictly
        // inside clickPoint's rectangle. Non-click damage still takes the normal path below.
        if (isClick && this.healing) {
            if (this.game.touchX > tx1 && this.game.touchX < touchImage.getWidth() + tx1 && this.game.touchY > ty1 && this.game.touchY < touchImage.getHeight() + ty1) {
                this.hitStreak++;
                // With the default threshold, the phase ends on exactly the fifth hit; stopHealing
                // clears healing.
                if (this.hitStreak == this.hitsToHeal) {
                    this.missCount = 0;
                    stopHealing();
                }
                return new BigDecimal("0.777777777777");
            }
            this.missCount++;
            return BigDecimal.ZERO;
        }
        // compareTo == 1 means health - damage > 0, so landing on exactly zero counts as lethal.
        boolean willLive = this.health.subtract(damage).compareTo(BigDecimal.ZERO) == 1;
        // Mobs flagged dpsImmune ignore non-click damage and return zero.
        if (!this.mobData.dpsImmune || isClick) {
            if (willLive) {
                // Health changes only if the result stays at or under max. A reversed hit that
                // would overshoot is dropped: with health 100, max 120 and damage -30, health
                // stays 100, yet -30 is still returned.
                if (this.health.subtract(damage).compareTo(getMaxHealth()) != 1) {
                    this.health = this.health.subtract(damage);
                }
                if (isClick && !this.healing && !this.shielded) {
                    // Skipped during phases so the hit animation does not replace their one-shot
                    // animation, whose completion ends the phase.
                    this.animState = this.actor.getSpineActorById("animation").getState();
                    this.animState.setAnimation(0, "hit", false);
                    this.animState.addAnimation(0, "idle", true, 0.0f);
                    this.game.soundPlayer.play("Hit1");
                    this.game.soundPlayer.play("HitTanker");
                }
                return damage;
            }
            if (isClick) {
                this.game.soundPlayer.play("Hit1");
                this.game.soundPlayer.play("HitTanker");
            }
            die();
            this.dead = true;
            return damage;
        }
        return BigDecimal.ZERO;
    }

    public void onIdle() {
        super.onIdle();
        stopHealing();
    }

    public void playIdle() {
        super.playIdle();
    }

    /**
     * The attack animation starts frozen at time scale 0 while the actor slides -250 times mulX
     * horizontally over 0.75 seconds. IntroTask, at the head of that sequence, restores the speed.
     * The suffixed idle loop is queued after the attack, and the mob stays inactive until
     * AttackEndListener fires.
     */
    public void attack(Encounter finish, String attackAnimation, String idleSuffix) {
        this.animState = this.actor.getSpineActorById("animation").getState();
        this.animState.setAnimation(0, attackAnimation, false);
        this.animState.setTimeScale(0.0f);
        this.actor.setScale(1.0f);
        this.actor.addAction(Actions.sequence(Actions.run(new IntroTask(this)), Actions.moveBy(actor.mulX * -250.0f, 0.0f, 0.75f)));
        setActive(false);
        this.animListener = new AttackEndListener(this, finish);
        this.animState.addListener(this.animListener);
        this.animState.addAnimation(0, "idle" + idleSuffix, true, 0.0f);
    }

    /**
     * The label text is the sign plus the absolute amount, so -5 gives a red "- 5" with
     * TimerAccelerate. The label flies for 0.7 seconds to the bossTimer's lower right, then
     * HealLabelTask applies the amount.
     */
    void showHealLabel(float x, float y, int amount) {
        CompositeItem label = game.sceneLoader.getLibraryAsActor("healWithLabel");
        label.setScale(2.0f);
        label.getParticleById("particle").setVisible(false);
        String sign = "+ ";
        String soundName = "TimerDecelerate";
        if (amount < 0) {
            sign = "- ";
            soundName = "TimerAccelerate";
            label.getLabelById("lbl").setColor(Color.RED);
        }
        label.getLabelById("lbl").setText(sign + Math.abs(amount));
        game.addActor(label);
        label.setPosition(x, y);
        label.addAction(Actions.sequence(Actions.moveTo((game.sceneLoader.getRoot().getCompositeById("bossTimer").getX() + game.sceneLoader.getRoot().getCompositeById("bossTimer").getWidth()) - label.getWidth(), game.sceneLoader.getRoot().getCompositeById("bossTimer").getY(), 0.7f, Interpolation.swingIn), Actions.run(new HealLabelTask(this, amount, label, soundName))));
    }
}
