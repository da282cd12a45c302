/*
 * Drags the content of a ScrollableGroup vertically with the finger. touchDown stops content
 * actions and records the touch point. touchDragged moves the content by the change in y since the
 * last event, damping the movement past either bound. touchDown and touchUp both call clampScroll.
 * When the content is shorter than the panel nothing scrolls, and dragEnabled is true only between
 * drag events and the next touch down or up.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.math.Vector2;

class PanelDragListener extends InputListener {
    final ScrollableGroup panel;
    /**
     * Point of the previous event in the panel's coordinates; each drag measures its y change from
     * here.
     */
    final Vector2 lastPoint;

    PanelDragListener(ScrollableGroup panel) {
        this.lastPoint = new Vector2();
        this.panel = panel;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.panel.dragEnabled = false;
        // A touch above the panel top (in the panel's own coordinates, as hit tells it) is claimed,
        // but lastPoint is not set for it.
        if(y > this.panel.getHeight()) {
            return true;
        } else if(this.panel.contentHeight - this.panel.getHeight() < 0.0F) {
            return false;
        } else {
            this.panel.content.clearActions();
            this.panel.clampScroll();
            this.lastPoint.set(x, y);

            return true;
        }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.panel.dragEnabled = false;
        if(this.panel.contentHeight - this.panel.getHeight() < 0.0F) {

        } else {
            this.panel.clampScroll();
        }
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        this.panel.dragEnabled = true;
        // Positive diff means the finger moved up, which moves the content up by the same amount
        // when inside the bounds.
        float diff = y - this.lastPoint.y;
        float newY = this.panel.content.getY() + diff;
        if(this.panel.contentHeight - this.panel.getHeight() < 0.0F) {

        } else {
            float factor;
            // Content y is kept between the panel height and contentHeight + 4; below the lower
            // bound, each further drag is slowed.
            if(newY < this.panel.getHeight()) {
                // dragging past the bottom edge: slow the movement down, stop it once far enough out
                factor = (this.panel.getHeight() - newY) / this.panel.viewWidth;

                float offset = 0.0F;
                if(factor < 1) {
                    // For example, with viewWidth 400, viewHeight 600 and a 40-unit overshoot,
                    // factor is 0.1 and the divisor is 61, so a 10-unit drag moves the content
                    // about 0.16. Once the overshoot reaches viewWidth, factor is 1 or more and
                    // the offset stays 0.
                    float retardFactor = factor * this.panel.viewHeight;
                    retardFactor += 1;

                    offset = diff / retardFactor;
                }
                // The offset is added to the current y rather than to newY, so only the damped
                // part of the drag is applied.
                this.panel.content.setY(offset + this.panel.content.getY());
            } else if(newY > this.panel.contentHeight + 4) {
                factor = (newY - (this.panel.contentHeight + 4)) / this.panel.viewWidth;

                float offset = 0.0F;
                if(factor < 1) {
                    float retardFactor = factor * this.panel.viewHeight;
                    retardFactor += 1;

                    offset = diff / retardFactor;
                }
                this.panel.content.setY(offset + this.panel.content.getY());
            } else {
                // Within the bounds the content follows the finger one to one.
                this.panel.content.setY(newY);
            }

            // Updated after the move so the next diff is measured from this event.
            this.lastPoint.set(x, y);
        }
    }
}
