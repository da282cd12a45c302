/*
 * Moves an actor along a parabolic arc to a target point that setTarget must supply before the
 * action starts. x moves linearly while y rises to a peak at the halfway point and then falls to
 * the target height.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class ArcMoveAction extends TemporalAction {
    private float startX;
    private float startY;
    private float targetX;
    private float targetY;
    private float arcPeak;

    @Override
    protected void begin () {
        this.startX = this.actor.getX();
        this.startY = this.actor.getY();
        // The peak sits above the higher end by half the horizontal distance, e.g. start (0,0) and
        // target (100,20) give 20 + 100/2 = 70.
        this.arcPeak = Math.max(this.startY, this.targetY) + Math.abs(this.startX - this.targetX) / 2.0F;
    }

    @Override
    protected void update (float percent) {
        float currentY;
        // Each half of the arc is its own parabola, so the ends can differ in height; at percent 0
        // this gives startY, at 0.5 the peak, and at 1 targetY.
        if(percent <= 0.5F) {
            // With the example peak of 70, percent 0.25 gives 70 - 0.0625*4*70 = 52.5, while x is
            // 25.
            currentY = this.arcPeak - (percent - 0.5F) * (percent - 0.5F) * 4.0F * (this.arcPeak - this.startY);
        } else {
            currentY = this.arcPeak - (percent - 0.5F) * (percent - 0.5F) * 4.0F * (this.arcPeak - this.targetY);
        }

        this.actor.setPosition(this.startX + (this.targetX - this.startX) * percent, currentY);
    }

    public void setTarget(float x, float y) {
        this.targetX = x;
        this.targetY = y;
    }
}
