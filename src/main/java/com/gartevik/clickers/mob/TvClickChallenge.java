/*
 * Models a mob flanked by two side pieces, leftWint and rightWint, that are broken by tapping on
 * them. Taps inside a piece's stage bounds count toward that piece; once a piece reaches
 * hitsToBreak it slides to the body, halves its health through a runnable, and flies off screen.
 * In multiplayer, a tvClickArea marker follows the current target, with phase 0 for the left
 * piece, 1 for the body and 2 for the right piece. Every two seconds the marker is highlighted and
 * the game's touch point is set to its centre, so takeDamage hit-tests against that point.
 */
package com.gartevik.clickers.mob;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.gartevik.clickers.data.MobVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.uwsoft.editor.renderer.actor.CompositeItem;

import java.math.BigDecimal;

public class TvClickChallenge extends BaseMob {
    /**
     * Ten taps per piece in single player; the constructor raises it to 25 in multiplayer.
     */
    private int hitsToBreak = 10;
    private int leftHits;
    private int rightHits;
    private float timer;
    /**
     * Target index for the multiplayer marker: 0 left, 1 body, 2 right.
     */
    private int phase = 1;
    private boolean leftActive = true;
    private boolean rightActive = true;

    public TvClickChallenge(MobVO mobVO, GameStage game) {
        super(mobVO, game);
        if(game.multiplayer != null){
            hitsToBreak = 25;
        }
    }

    /**
     * Hits without playFx return zero. Taps inside a side's stage bounds count only toward that side and
     * also return zero, so the body is damaged only by taps outside both sides.
     */
    @Override
    public BigDecimal takeDamage(BigDecimal value, boolean playFx) {
        if(!playFx){
            return BigDecimal.ZERO;
        }
        CompositeItem leftIt = game.currentAdventureLocation.getActor().getCompositeById("leftWint");
        // Stage coordinates of the piece's origin; the bounds test adds width and height to these.
        float x = leftIt.localToStageCoordinates(new Vector2(0,0)).x;
        float y = leftIt.localToStageCoordinates(new Vector2(0,0)).y;
        CompositeItem rightIt = game.currentAdventureLocation.getActor().getCompositeById("rightWint");
        float rx = rightIt.localToStageCoordinates(new Vector2(0,0)).x;
        float ry = rightIt.localToStageCoordinates(new Vector2(0,0)).y;
        // Piece taps are counted before the alive check, so they register even after the body is
        // dead.
        if(playFx && game.touchX > x && game.touchX < x + leftIt.getWidth() && game.touchY > y && game.touchY < y + leftIt.getHeight()){
            leftHits++;

            // shaking
            leftIt.addAction(Actions.sequence(Actions.moveBy(0, leftIt.getHeight() / 4, 0.1f), Actions.moveBy(0, -leftIt.getHeight() / 4, 0.1f, Interpolation.pow2)));
            // The equality check fires the retreat exactly once; later taps only raise the count.
            if(leftHits == hitsToBreak){
                retreatLeft();
            }
            return BigDecimal.ZERO;
        }
        if(playFx && game.touchX > rx && game.touchX < rx + rightIt.getWidth() && game.touchY > ry && game.touchY < ry + rightIt.getHeight()){
            rightHits++;
            // shaking
            rightIt.addAction(Actions.sequence(Actions.moveBy(0, rightIt.getHeight() / 4, 0.1f), Actions.moveBy(0, -rightIt.getHeight() / 4, 0.1f, Interpolation.pow2)));
            if(rightHits == hitsToBreak){
                retreatRight();
            }
            return BigDecimal.ZERO;
        }
        if(!alive){
            return BigDecimal.ZERO;
        }
        BigDecimal damage = value.multiply(BigDecimal.valueOf(1));
        // True when health minus damage is zero or less, for example 100 - 100.
        boolean dead = health.subtract(damage).compareTo(BigDecimal.ZERO) != 1;
        if(mobData.dpsImmune && !playFx){ damage = BigDecimal.ZERO; }
        else if(dead){
            if(playFx){
                game.soundPlayer.play("Hit1");
            }
            // Returns the full damage even when it exceeds the remaining health.
            die();    // dead
        }else{
            // Skips the change when the result would exceed max health, so negative damage cannot
            // heal past the cap: health 95, max 100 and damage -10 would give 105 and is ignored.
            if(health.subtract(damage).compareTo(getMaxHealth()) != 1){
                health = health.subtract(damage);
            }
            if (playFx) {
                animState = this.actor.getSpineActorById("animation").getState();
                animState.setAnimation(0, "hit", false);
                animState.addAnimation(0, "idle", true, 0);
                game.soundPlayer.play("Hit1");
            }
        }
        return damage;
    }
    private void retreatLeft(){
        final CompositeItem leftIt = game.currentAdventureLocation.getActor().getCompositeById("leftWint");
        // Moves the piece in 0.25 seconds to the body's left at mid height, runs the hit, then
        // sends it 20 widths off the left edge.
        leftIt.addAction(Actions.sequence(Actions.moveTo(actor.getX() - leftIt.getWidth() / 2, actor.getY() + actor.getHeight() / 2, 2f / 8f), Actions.run(new LeftHitRunnable(this)), Actions.moveTo(-leftIt.getWidth() * 20, actor.getY() + actor.getHeight(), 2f / 8f)));
        // Cleared before moveClickArea so the marker skips this piece.
        this.leftActive = false;
        if(game.multiplayer != null){
            moveClickArea();
        }
    }

    private void retreatRight(){
        final CompositeItem rightIt = game.currentAdventureLocation.getActor().getCompositeById("rightWint");
        // Same as the left path, but the piece exits past the stage's right edge.
        rightIt.addAction(Actions.sequence(Actions.moveTo(actor.getX() + rightIt.getWidth() / 2, actor.getY() + actor.getHeight() / 2, 2f / 8f), Actions.run(new RightHitRunnable(this)), Actions.moveTo(game.getWidth(), actor.getY() + actor.getHeight(), 2f / 8f)));
        this.rightActive = false;
        if(game.multiplayer != null){
            moveClickArea();
        }
    }

    @Override
    public void playIdle() {
        super.playIdle();
    }

    @Override
    public void vanish() {
        // The 0.1-second delay lets the current frame finish before the actor is torn down.
        actor.addAction(Actions.sequence(Actions.delay(0.1f), Actions.run(new CleanupRunnable(this))));
        game.spellController.runWhenReady(new ReadyRunnable(this));
    }
    @Override
    public void update(float delta) {
        super.update(delta);
        if(game.multiplayer != null && !removed) {
            timer += delta;
            if (timer >= 2) {
                // Resetting to zero drops any overshoot, so the period stretches slightly with
                // frame time.
                timer = 0;
                highlightClickArea();
            }
        }

    }
    private void highlightClickArea(){
        game.currentAdventureLocation.getActor().setLayerVisibilty("tvPoint", true);
        CompositeItem cia = game.currentAdventureLocation.getActor().getCompositeById("tvClickArea");
        // Sets a synthetic touch at the marker's centre, so the next takeDamage tests that point
        // instead of a real tap.
        game.touchX = cia.localToStageCoordinates(new Vector2(0,0)).x + cia.getWidth()/2;
        game.touchY = cia.localToStageCoordinates(new Vector2(0,0)).y + cia.getHeight() /2;

        // Two fade cycles of one second each fill the two-second timer period.
        cia.addAction(Actions.sequence(Actions.fadeOut(.5f), Actions.fadeIn(.5f), Actions.fadeOut(.5f), Actions.fadeIn(.5f)));
    }
    private void moveClickArea(){
        CompositeItem cia = game.currentAdventureLocation.getActor().getCompositeById("tvClickArea");
        // Picks the first piece still standing, left before right, and falls back to the body.
        if(leftActive){
            phase = 0;
            CompositeItem leftIt = game.currentAdventureLocation.getActor().getCompositeById("leftWint");
            cia.setPosition(leftIt.getX(), leftIt.getY());
        }else if (rightActive){
            phase = 2;
            CompositeItem rightIt = game.currentAdventureLocation.getActor().getCompositeById("rightWint");
            cia.setPosition(rightIt.getX(), rightIt.getY());
        }else{
            phase = 1;
            CompositeItem self = this.getActor();
            cia.setPosition(self.getX(), self.getY());
        }
    }
    /**
     * Steps the marker rightward: left to body, body to the right piece only while it stands, and
     * does nothing at the right piece.
     */
    public void advancePhase(){
        CompositeItem cia = game.currentAdventureLocation.getActor().getCompositeById("tvClickArea");
        // Phase 0 moves to the body without checking whether the left piece is still active.
        if(phase == 0){
            phase = 1;
            CompositeItem self = this.getActor();
            cia.setPosition(self.getX(), self.getY());
        }else if (phase == 1){
            if (rightActive){
                phase = 2;
                CompositeItem rightIt = game.currentAdventureLocation.getActor().getCompositeById("rightWint");
                cia.setPosition(rightIt.getX(), rightIt.getY());
            }
        }else if (phase == 2){

        }
    }
    /**
     * Steps the marker leftward, handing focus to the first item slot when nothing lies further
     * left.
     */
    public void regressPhase(){
        CompositeItem cia = game.currentAdventureLocation.getActor().getCompositeById("tvClickArea");
        if(phase == 0){
            game.multiplayer.moveFocus(ItemNode.SLOT_FIRST);
        }else if (phase == 1){
            // Goes to the left piece only if it has not retreated; otherwise focus leaves the mob.
            if (leftActive){
                phase = 0;
                CompositeItem leftIt = game.currentAdventureLocation.getActor().getCompositeById("leftWint");
                cia.setPosition(leftIt.getX(), leftIt.getY());
            }else {
                game.multiplayer.moveFocus(ItemNode.SLOT_FIRST);
            }
        }else if (phase == 2){
            phase = 1;
            CompositeItem self = this.getActor();
            cia.setPosition(self.getX(), self.getY());
        }
    }
}
