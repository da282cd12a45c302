/*
 * Abstract mob base whose subclasses report the fixed string "TROLL_MOB" as both their type and
 * their type name, leaving all other behaviour to BaseMob.
 */
package com.gartevik.clickers.mob;

import com.gartevik.clickers.data.MobVO;
import com.gartevik.clickers.game.GameStage;

public abstract class TrollMobBase extends BaseMob {

	public TrollMobBase(MobVO mobData, GameStage game) {
		super(mobData, game);

	}

    @Override
    public String getType() {
        return "TROLL_MOB";
    }

    @Override
    public String getTypeName(){
        return "TROLL_MOB";
    }
}
