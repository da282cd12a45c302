/*
 * A tappable rune loaded from the scene library by name. It rocks back and forth without end, and
 * when touched it reports its amount to the TimeBender through a RuneTouchListener.
 */
package com.gartevik.clickers.scripts;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.uwsoft.editor.renderer.actor.CompositeItem;

class RuneTile {
    public int amount;
    final TimeBender owner;
    public CompositeItem rune;

    public RuneTile(TimeBender timeBenderScript, String str, int amount) {
        this.owner = timeBenderScript;
        this.amount = amount;
        this.rune = timeBenderScript.game.sceneLoader.getLibraryAsActor(str);
        wobble(this.rune);
        this.rune.addListener(new RuneTouchListener(this, timeBenderScript, amount));
    }

    final void wobble(CompositeItem compositeItem) {
        compositeItem.setOrigin(Align.center);
        // Each cycle starts at -5 degrees and turns +10 and then back, 0.5 s each way.
        // RuneWobbleRunnable then calls wobble again, so the rune keeps rocking between -5 and +5
        // until its actions are cleared.
        compositeItem.setRotation(-10.0f / 2);
        compositeItem.addAction(Actions.sequence(Actions.rotateBy(10f, 0.5f, Interpolation.swing), Actions.rotateBy(-10f, 0.5f, Interpolation.swing), Actions.run(new RuneWobbleRunnable(this, compositeItem))));
    }
}
