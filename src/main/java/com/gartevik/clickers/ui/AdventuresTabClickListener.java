/*
 * Switches the extra screen to the adventures tab when this tab button is clicked, then plays the
 * "Click" sound through the owning script's game.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AdventuresTabClickListener extends ClickListener {
    final DungeonAdventureScript owner;

    AdventuresTabClickListener(DungeonAdventureScript owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.showAdventures();
        owner.game.soundPlayer.play("Click");
    }
}
