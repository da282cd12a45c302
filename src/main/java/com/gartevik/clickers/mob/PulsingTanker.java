package com.gartevik.clickers.mob;

import com.badlogic.gdx.f.a.a.a_2;
import com.gartevik.clickers.data.MobVO;
import com.gartevik.clickers.game.GameStage;

public class PulsingTanker extends BaseMob {
    public PulsingTanker(MobVO data, GameStage game) {
        super(data, game);
    }

    public void vanish() {
        // The dispose task is queued on the actor before the base class vanish runs.
        this.actor.addAction(a_2.a(a_2.c(0.1f), a_2.a(new DisposeTask(this))));
        super.vanish();
    }
}
