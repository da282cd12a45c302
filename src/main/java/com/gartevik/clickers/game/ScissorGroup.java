package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Pools;

/**
 * Clips its children to its own bounds. With zero or negative width or height it falls back to
 * ordinary group drawing.
 */
public class ScissorGroup extends Group {
    public ScissorGroup() {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // In the group's own coordinates once its transform is applied, else in its parent's.
        Rectangle widgetBounds = this.isTransform() ? new Rectangle(0, 0, this.getWidth(), this.getHeight()) : new Rectangle(this.getX(), this.getY(), this.getWidth(), this.getHeight());
        if(widgetBounds.getWidth() > 0.0F && widgetBounds.getHeight() > 0.0F) {
            if(this.isTransform()) {
                this.applyTransform(batch, this.computeTransform());
            }

            Rectangle scissorBounds = Pools.obtain(Rectangle.class);
            this.getStage().calculateScissors(widgetBounds, scissorBounds);
            // What the batch holds is drawn before the clip starts and before it ends.
            batch.flush();
            if(ScissorStack.pushScissors(scissorBounds)) {
                this.drawChildren(batch, parentAlpha);
                batch.flush();
                ScissorStack.popScissors();
            }
            // The transform is reset only when it was applied above, so the two calls stay
            // paired, also when the clip area is empty and nothing is drawn.
            if(this.isTransform()) {
                this.resetTransform(batch);
            }

            Pools.free(scissorBounds);

        } else {
            super.draw(batch, parentAlpha);
        }
    }
}
