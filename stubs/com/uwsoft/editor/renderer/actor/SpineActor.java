// Stand-in for the Overlap2D actor runtime: a Spine animation item, playing the skeleton named
// after its composite (a mob's library item bears its graphic's name). No art exists, so it draws
// a solid placeholder in the colour of its composite's id; its AnimationState runs the named
// animations over time (see the Spine stand-in) and is updated from act.
package com.uwsoft.editor.renderer.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonData;
import com.uwsoft.editor.renderer.data.MainItemVO;

public class SpineActor extends Actor implements IBaseItem {
    private final MainItemVO dataVO;
    private final AnimationState state;

    SpineActor(MainItemVO dataVO, String skeletonName) {
        this.dataVO = dataVO;
        this.state = new AnimationState(new AnimationStateData(SkeletonData.read(skeletonName)));
    }

    @Override
    public MainItemVO getDataVO() {
        return dataVO;
    }

    public AnimationState getState() {
        return state;
    }

    /** Loops the animation on track 0. */
    public void setAnimation(String name) {
        state.setAnimation(0, name, true);
    }

    /**
     * Draws one solid quad in the composite's colour, unlike the Overlap2D runtime, which renders
     * the skeleton's attachments with a SkeletonRenderer.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color shade = Placeholder.colour(getParent() instanceof IBaseItem ? ((IBaseItem) getParent()).getDataVO().itemIdentifier : null);
        batch.setColor(shade.r, shade.g, shade.b, getColor().a * parentAlpha);
        batch.draw(Placeholder.pixel(), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        batch.setColor(Color.WHITE);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        state.update(delta);
    }
}
