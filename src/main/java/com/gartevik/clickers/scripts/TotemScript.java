/*
 * Script for one totem actor. On init it finds the spine animation, attaches a full health bar,
 * plays the restore-then-active animation, and places the totem at one fifth or four fifths of the
 * dungeon width, 80 scaled units below the controller's origin. playBreakAnimation switches the
 * totem to breaking and then inactive. While inactive, act counts calls up to interval and then
 * restores it. TotemController reads active to decide when heal labels fly.
 */
package com.gartevik.clickers.scripts;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.AnimationStateListener;
import com.gartevik.clickers.game.GameStage;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.SpineActor;
import com.uwsoft.editor.renderer.script.IScript;

class TotemScript implements IScript {
    /**
     * TotemController.act reads this flag; while it is false, the side this totem feeds starts no
     * new heal label.
     */
    boolean active;
    AnimationState animationState;
    int tapCount;
    TotemHealthBar healthBar;
    int tapTarget;

    final TotemController owner;
    GameStage game;

    private float interval;
    private float elapsed;
    private CompositeItem item;
    private SpineActor animationActor;
    private int index;

    public TotemScript(TotemController totemController, GameStage currentGame, int index) {
        this.owner = totemController;
        this.tapTarget = 7;
        // The interval is measured in act calls, not seconds: act adds 1 per call, so the restore
        // comes after 250 calls whatever delta is.
        this.interval = 250;
        this.game = currentGame;
        // index only picks the side: 0 places the totem left, anything else
        // right.
        this.index = index;
    }

    AnimationStateListener animListener;

    @Override
    public void init(CompositeItem item) {
        this.item = item;
        animationActor = item.getSpineActorById("animation");
        animationState = animationActor.getState();

        healthBar = new TotemHealthBar(this.owner, false);
        item.getCompositeById("healthBar").addScript(healthBar);
        playRestoreAnimation();
        item.setOrigin(item.getWidth()/2, item.getHeight()/2);

        if(index == 0) {
            // Left placement: the totem's horizontal centre is at one fifth of the dungeon width
            // from originX, and it sits 80 units, scaled by mulY, below originY. For example,
            // width 500 and an item 60 wide give x = originX + 100 - 30.
            item.setPosition(this.owner.originX+game.currentDungeon.getActor().getWidth()/5-item.getWidth()/2, this.owner.originY-80f*item.mulY);
        } else {
            // Right placement uses four fifths of the width, mirroring the left one.
            item.setPosition(this.owner.originX+game.currentDungeon.getActor().getWidth()*4/5-item.getWidth()/2, this.owner.originY-80f*item.mulY);
        }

        item.addListener(new TotemTouchListener(this));
    }

    private void playRestoreAnimation() {
        healthBar.setProgress(100);
        animationState.setAnimation(0, "restoring", false );
        game.soundPlayer.play("TotemAnimationRestore");
        // Registers a TotemAnimListener on the animation state; the looping active animation is
        // queued to follow the one-shot restoring one.
        animListener = new TotemAnimListener(this);
        animationState.addListener(animListener);
        animationState.addAnimation(0, "active", true, 0);
    }

    final void playBreakAnimation() {
        // Breaking clears active and tapCount, which starts the restore countdown in act.
        active = false;
        tapCount = 0;
        game.soundPlayer.play("TotemAnimationBreaking");
        animationState.setAnimation(0, "breaking", false );
        // Queued after breaking, so the looping inactive animation starts when breaking ends.
        animationState.addAnimation(0, "inactive", true, 0);
    }

    @Override
    public void dispose() {
        item.remove();
    }

    @Override
    public void act(float delta) {
        if(!active) {
            elapsed++;
            // elapsed is a float that steps by 1 from 0, so it reaches 250 exactly and the ==
            // check holds.
            if(elapsed == interval) {
                playRestoreAnimation();
                elapsed = 0;
            }
        }
    }
}
