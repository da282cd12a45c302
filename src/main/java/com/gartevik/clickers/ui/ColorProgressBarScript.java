/*
 * Tints the inherited animated bar from green toward red as it fills and fades the whole bar in
 * with progress, reading the children "bg" and "fill".
 */
package com.gartevik.clickers.ui;

import com.uwsoft.editor.renderer.actor.CompositeItem;

public class ColorProgressBarScript extends ProgressBarScript {


    public ColorProgressBarScript(boolean vertical) {
        super(vertical);
        transitionTime = 0.5f;

    }

    @Override
    protected String getBackgroundId() {
        return "bg";
    }

    @Override
    protected String getProgressId() {
        return "fill";
    }

    @Override
    public void init(CompositeItem composite) {
        super.init(composite);
        progressPatch.setColor(0f, 1f, 0f, 1f);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // At currentValue 0.25, red is about 0.71 and green about 0.87; at 1, red is 1 and green
        // 0.
        progressPatch.getColor().r = (float) Math.sqrt(Math.sqrt(currentValue));
        progressPatch.getColor().g = (float) Math.sqrt(1 - currentValue);
        root.getColor().a = (float)Math.sqrt(currentValue);
    }
}
