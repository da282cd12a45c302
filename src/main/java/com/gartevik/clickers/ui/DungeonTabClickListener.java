/*
 * Click handler for the dungeon tab. On a completed click inside the actor, it shows the dungeon
 * panel of the given DungeonAdventureScript.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DungeonTabClickListener extends ClickListener {
    final DungeonAdventureScript dungeon;

    DungeonTabClickListener(DungeonAdventureScript dungeon) {
        this.dungeon = dungeon;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Shows the dungeon panel first, then plays the click sound.
        this.dungeon.showDungeon();
        this.dungeon.game.soundPlayer.play("Click");
    }
}
