/*
 * Keeps the composite given to init so subclasses and callers can reach it; act does nothing.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.IScript;

public class ActorScript implements IScript{

    protected CompositeItem item;

    private final Array<ClickListener> listeners = new Array<>(0);

    public ActorScript() {
    }

    @Override
    public void init(CompositeItem composite) {
        item = composite;
    }

    @Override
    public void dispose() {
        // Expects init to have run first; the item is removed from its parent and then dropped, so
        // getItem returns null afterwards.
        item.remove();
        item = null;
    }

    @Override
    public void act(float delta) {

    }

    public CompositeItem getItem() {
        return item;
    }

}
