/*
 * A mob whose vanish queues a DisposeTask to run on its actor after 0.1 seconds, before the base
 * vanish runs.
 */
package com.gartevik.clickers.mob;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.gartevik.clickers.data.MobVO;
import com.gartevik.clickers.game.GameStage;

public class PulsingTanker extends BaseMob {
    public PulsingTanker(MobVO data, GameStage game) {
        super(data, game);
    }

    public void vanish() {
        this.actor.addAction(Actions.sequence(Actions.delay(0.1f), Actions.run(new DisposeTask(this))));
        super.vanish();
    }
}
