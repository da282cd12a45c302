/*
 * Resume handler for the forced-exit dialog: hides it, restarts the boss timer and plays a click.
 * Unlike the exit handler, it does not end the dungeon.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ForcedExitResumeListener extends ClickListener {
    final ForcedExitDialog owner;

    ForcedExitResumeListener(ForcedExitDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.owner.hide();
        this.owner.game.restartBossTimer();
        this.owner.game.soundPlayer.play("Click");
    }
}
