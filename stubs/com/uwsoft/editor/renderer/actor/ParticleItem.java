// Stand-in for the Overlap2D actor runtime: a particle item, a group holding its ParticleActor.
package com.uwsoft.editor.renderer.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.uwsoft.editor.renderer.data.MainItemVO;

public class ParticleItem extends Group implements IBaseItem {
    private final MainItemVO dataVO;
    private final ParticleActor particle = new ParticleActor();

    ParticleItem(MainItemVO dataVO) {
        this.dataVO = dataVO;
        addActor(particle);
    }

    @Override
    public MainItemVO getDataVO() {
        return dataVO;
    }

    public ParticleActor getParticle() {
        return particle;
    }

    public void start() {
        particle.start();
    }

    /** An effect scales with the resolution; an item without an effect has nothing to scale. */
    public void applyResolution(float mulX, float mulY) {
    }
}
