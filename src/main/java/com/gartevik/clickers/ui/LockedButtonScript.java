/*
 * Button script that shows its "locked" layer while the last gold value passed to updateLock is
 * below the threshold.
 */
package com.gartevik.clickers.ui;

import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

import java.math.BigDecimal;

public class LockedButtonScript extends SimpleButtonScript {

    private boolean locked = false;
    public BigDecimal threshold;

    public void setThreshold(BigDecimal threshold) {
        this.threshold = threshold;
    }

    @Override
    public void init(CompositeItem composite) {
        super.init(composite);

    }

    public void updateLock(BigDecimal gold) {
        // A compareTo result above -1 means gold is at least the threshold: with threshold 100,
        // gold 100 unlocks and gold 99 locks. The threshold must be set before the first call.
        if (gold.compareTo(threshold) > -1) {
            locked = false;
        } else {
            locked = true;
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (locked ) {
            buttonHolder.setLayerVisibilty("locked", true);
        } else {
            buttonHolder.setLayerVisibilty("locked", false);
        }
    }
}
