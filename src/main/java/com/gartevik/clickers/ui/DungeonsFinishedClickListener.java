/*
 * Marks clicks on the finished-dungeons overlay as handled and then runs the base click handling.
 * It starts no action of its own.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DungeonsFinishedClickListener extends ClickListener {
    final DungeonAdventureScript owner;

    DungeonsFinishedClickListener(DungeonAdventureScript owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        event.handle();
        super.clicked(event, x, y);
    }
}
