/*
 * Button script that pulses a "loadingIcon" image and shows its "loading" layer while a flag is
 * set. init finds the icon and calls startSpin, which runs a half-second fade-out and a
 * half-second fade-in ending in a LoadingSpinRunnable. startLoading and stopLoading only change
 * the flag, and act copies the flag to the layer on the next frame.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class LoadingScript extends SimpleButtonScript{

    private boolean loading = false;
    private ImageItem icon;

    public LoadingScript() {
    }

    public static LoadingScript attach(CompositeItem composite) {
        LoadingScript script = new LoadingScript();
        composite.addScript(script);
        return script;
    }

    @Override
    public void init(CompositeItem composite) {
        super.init(composite);
        icon = composite.getImageById("loadingIcon");

        startSpin();
    }

    // restarts itself when the sequence has finished
    final void startSpin() {
        icon.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.fadeIn(0.5f), Actions.run(new LoadingSpinRunnable(this))));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (loading) {
            buttonHolder.setLayerVisibilty("loading", true);
        } else {
            buttonHolder.setLayerVisibilty("loading", false);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void startLoading() {
        loading = true;
    }

    public void stopLoading() {
        loading = false;
    }
}
