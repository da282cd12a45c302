/*
 * Moves a composite item left by a fixed random step on every act call. Once the item has gone
 * entirely past the left edge, it is put back at the stage's right edge with a new step. attachTo
 * builds the script and adds it to the item, init records the item, and act does nothing until
 * init has run.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.math.MathUtils;
import com.gartevik.clickers.game.GameStage;
import com.uwsoft.editor.renderer.actor.CompositeItem;

public class ScrollingBackground extends ActorScript {

    private float speed;
    private GameStage game;
    private CompositeItem background;

    public ScrollingBackground(GameStage game) {
        this.game = game;

        // The step per act call scales with the root's mulX, so with mulX 2 it lies between 0.4
        // and 0.6. act ignores delta, so the speed is per frame.
        speed = MathUtils.random(0.2f * this.game.sceneLoader.getRoot().mulX, 0.3f * this.game.sceneLoader.getRoot().mulX);

    }

    @Override
    public void init(CompositeItem item) {
        super.init(item);
        background = item;
    }

    public static ScrollingBackground attachTo(CompositeItem bgItem, GameStage game) {
        ScrollingBackground scrollingBackground = new ScrollingBackground(game);
        bgItem.addScript(scrollingBackground);
        return scrollingBackground;
    }

    @Override
    public void act(float delta) {
        if (background != null) {
            // wrap around to the right edge once fully scrolled off the left
            if (background.getX() < -background.getWidth()) {
                speed = MathUtils.random(0.2f * game.sceneLoader.getRoot().mulX, 0.3f * game.sceneLoader.getRoot().mulX);
                // The subtraction below still runs in this call, so the item restarts one step
                // left of the stage width.
                background.setX(game.getWidth());
            }
            background.setX(background.getX() - speed);
        }
    }
}
