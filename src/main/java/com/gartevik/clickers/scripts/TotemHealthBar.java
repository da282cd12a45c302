/*
 * A progress bar for a totem. It takes its background and fill from the children named bg and
 * fill, and tints the fill patch opaque green once init has run.
 */
package com.gartevik.clickers.scripts;

import com.gartevik.clickers.ui.ProgressBarScript;
import com.uwsoft.editor.renderer.actor.CompositeItem;

class TotemHealthBar extends ProgressBarScript {
    final TotemController owner;

    public TotemHealthBar(TotemController totemController, boolean vertical) {
        super(vertical);
        this.owner = totemController;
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
    public void init(CompositeItem compositeItem) {
        super.init(compositeItem);
        // RGBA 0,1,0,1 is pure green at full opacity; it is set after super.init, so it applies on
        // top of whatever the parent's init did.
        this.progressPatch.setColor(0.0f, 1.0f, 0.0f, 1.0f);
    }

    @Override
    public void act(float f) {
        super.act(f);
    }
}
