/*
 * Animates a dungeon spider hanging on a line: the line's vertical scale eases down to half and
 * back in an endless, randomly timed loop, and act moves the spider and the line so their
 * positions follow the shortened line. init must run first to record the base positions.
 */
package com.gartevik.clickers.progress;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Interpolation;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.script.IScript;

class SpiderScript implements IScript {
    CompositeItem owner;
    final DungeonLocation dungeon;
    ImageItem line;
    float lineHeight, spiderBaseY, lineBaseY;

    SpiderScript(DungeonLocation dungeon) {
        this.dungeon = dungeon;
    }

    @Override
    public void init(CompositeItem compositeItem) {
        owner = compositeItem;

        line = owner.getImageById("line");
        lineHeight = line.getHeight();

        spiderBaseY = owner.getImageById("spider").getY();
        lineBaseY = line.getY();

        animateLine();
    }

    // shrinks and restores the line, then starts over
    final void animateLine() {
        // Each randomDuration call draws anew, so the waits last 1 to 2 seconds and each scale
        // step 5 to 10, and the last step queues the whole sequence again.
        line.addAction(Actions.sequence(Actions.delay(randomDuration()),
                Actions.scaleTo(1, 0.5f, randomDuration() * 5, Interpolation.pow2),
                Actions.scaleTo(1, 1, randomDuration() * 5,  Interpolation.pow2),
                Actions.delay(randomDuration()),
                Actions.run(new SpiderLoopTask(this))
        ));
    }

    private float randomDuration() {
        return MathUtils.random(1f, 2f);
    }

    @Override
    public void dispose() {

    }

    @Override
    public void act(float delta) {
        owner.getImageById("spider").setY(spiderBaseY + lineHeight - line.getHeight() * line.getScaleY());
        line.setY(lineBaseY + lineHeight - line.getHeight() * line.getScaleY());
    }
}
