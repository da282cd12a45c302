/*
 * Leaves the dungeon early. It restarts the boss timer, ends the dungeon, returns to the game
 * state's level location, plays a click, hides the dialog and logs the exit.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ForcedExitExitListener extends ClickListener {
    final ForcedExitDialog owner;

    ForcedExitExitListener(ForcedExitDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.owner.game.restartBossTimer();
        this.owner.game.endDungeon();
        this.owner.game.changeLocation(this.owner.game.gameState.getLevel());
        this.owner.game.soundPlayer.play("Click");
        this.owner.hide();
        // The params are built after endDungeon, so they carry dungeonLvl as that call leaves it.
        this.owner.game.game.analytics.trackEvent("EVENT_DUNGEON_FORCE_EXIT", new ForcedExitEventParams(this));
    }
}
