// Stand-in for the Overlap2D actor runtime: the actor that runs a particle item's effect. Scene
// data names no effect (no scene files), so there is none to run.
package com.uwsoft.editor.renderer.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ParticleActor extends Actor {
    public void start() {
    }
}
