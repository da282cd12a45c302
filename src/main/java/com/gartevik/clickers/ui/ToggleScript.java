/*
 * A two-state switch on a composite that shows "onLayer" or "offLayer" to match its flag. init
 * starts it in the on state and adds a ToggleTouchListener. That listener flips the state on touch
 * up and forwards touch events to listeners registered through addTouchListener. toggle inverts
 * the flag through setState, so the layers and the flag always change together.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.IScript;

public class ToggleScript implements IScript{

    private CompositeItem root;
    private boolean on;

    /**
     * Package-private so ToggleTouchListener can iterate it when forwarding events.
     */
    final Array<ClickListener> touchListeners = new
            Array<ClickListener>(0);

    public static ToggleScript attach(CompositeItem composite) {
        ToggleScript script = new ToggleScript();
        composite.addScript(script);
        return script;
    }

    @Override
    public void init(CompositeItem composite) {
        this.root = composite;
        root.addListener(new ToggleTouchListener(this));
        setState(true);

    }

    public void setState(boolean newState) {
        // Both layers are set on every call, so one is shown and the other is hidden.
        root.setLayerVisibilty("onLayer", true == newState);
        root.setLayerVisibilty("offLayer", false == newState);
        on = newState;
    }

    public void toggle() {
        on = !on;
        setState(on);
    }

    @Override
    public void dispose() {

    }

    @Override
    public void act(float delta) {

    }

    /**
     * Returns false and adds nothing when contains(listener, true) holds. Added listeners receive the
     * forwarded touchDown and touchUp events.
     */
    public boolean addTouchListener(ClickListener listener) {
        boolean res = true;
        if (!touchListeners.contains(listener, true)) {
            touchListeners.add(listener);
        } else {
            res = false;
        }
        return res;
    }

    public CompositeItem getRoot() {
        return root;
    }

    public boolean isChecked() {
        return on;
    }
}
