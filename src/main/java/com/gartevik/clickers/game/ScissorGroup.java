package com.gartevik.clickers.game;

import com.badlogic.gdx.f.a.c.q;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.math.ah;
import com.badlogic.gdx.utils.br;

/**
 * Clips its children to its own bounds. With zero or negative width or height it falls back to
 * ordinary group drawing.
 */
public class ScissorGroup extends e {
    public ScissorGroup() {
    }

    @Override
    public void draw(a_2 batch, float parentAlpha) {
        ah widgetBounds = new ah(this.getX(), this.getY(), this.getWidth(), this.getHeight());
        if(widgetBounds.c() > 0.0F && widgetBounds.d() > 0.0F) {
            if(this.isTransform()) {
                this.applyTransform(batch, this.computeTransform());
            }

            ah scissorBounds = br.b(ah.class);
            this.getStage().calculateScissors(widgetBounds, scissorBounds);
            if(q.a(scissorBounds)) {
                this.drawChildren(batch, parentAlpha);
                q.a();
                // The transform is reset only when it was applied above, so the two calls stay
                // paired.
                if(this.isTransform()) {
                    this.resetTransform(batch);
                }

                br.a(scissorBounds);
            }

        } else {
            super.draw(batch, parentAlpha);
        }
    }
}
