/*
 * A click listener bound to one tab button and its group. It clears the other buttons only when
 * its own button reads as toggled at click time, so clicking a button off leaves the rest as they
 * are.
 */
package com.gartevik.clickers.progress;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.clickers.ui.TabButtonScript;

class ToggleGroupListener extends ClickListener {
    final ToggleGroup group;
    final TabButtonScript toggle;

    ToggleGroupListener(ToggleGroup toggleGroup, TabButtonScript tabButtonScript) {
        this.group = toggleGroup;
        this.toggle = tabButtonScript;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if(this.toggle.isToggled()) {
            this.group.untoggleOthers(this.toggle);
        }
    }
}
